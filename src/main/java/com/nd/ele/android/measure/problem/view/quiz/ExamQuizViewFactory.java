/*
 * Builds one quiz page in code as a vertical list of views from the ProblemContext, for answering
 * or for review. For a group, each sub-quiz gets its own stem and input bound to its own
 * sub-answer inside the page's answer. Other quizzes bind the page's answer directly. Input
 * listeners write straight into the Answer objects and report each change through
 * activity.onQuizAnswered. Its second argument is true only for a checked single-choice or judge
 * option on an ungrouped quiz.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.home.PatternActivity;
import com.nd.hy.android.problem.patterns.view.quiz.QuizViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of an e-learning quiz: its stem (with its video, if any), then its options (chosen by letter: A, B, ...) or a text
 * field; a group shows each sub-quiz. While answering a choice sets the answer's content; in the
 * analysis (or once the result shows) the options are locked and the user's answer, the standard
 * answer and the explanation show.
 */
public class ExamQuizViewFactory implements QuizViewFactory {

    @Override
    public View createQuizView(PatternActivity activity, int position) {
        ProblemContext context = activity.getProblemContext();
        Quiz quiz = context.getQuiz(position);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A position with no quiz yields an empty page rather than failing.
        if (quiz == null) {
            return root;
        }
        // While answering, an answer is created on demand so the inputs always have one to write
        // to; in review only an existing answer is used, and it may be null.
        Answer answer = context.isResponseType(position) ? context.getUserAnswerIfNullCreate(position) : context.getUserAnswer(position);
        addStem(activity, root, quiz.getContent());
        if (quiz.isGroup()) {
            for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                Answer subAnswer = null;
                if (answer != null) {
                    // Sub-answers are padded with empty answers until index i exists, so sub-quiz
                    // i always pairs with sub-answer i; for example, 3 sub-quizzes over an answer
                    // holding 1 add 2.
                    while (answer.getSubAnswers().size() <= i) {
                        answer.addSubAnswer(new Answer(null));
                    }
                    subAnswer = answer.getSubAnswer(i);
                    subAnswer.setQuizType(quiz.getSubQuestion(i).getQuizType());
                }
                addStem(activity, root, quiz.getSubQuestion(i).getContent());
                addQuiz(activity, root, position, quiz.getSubQuestion(i), subAnswer, answer);
            }
        } else {
            // A type already on the answer is kept; only a missing one is filled from the quiz.
            if (answer != null && answer.getQuizType() == null) {
                answer.setQuizType(quiz.getQuizType());
            }
            addQuiz(activity, root, position, quiz, answer, answer);
        }
        if (!context.isResponseType(position)) {
            // In review, a line shows the right label followed by either that label again or "-",
            // from answer.isRight, then the explanation.
            addText(root, activity.getString(R.string.hyee_right) + ": "
                    + (answer != null && answer.isRight() ? activity.getString(R.string.hyee_right) : "-"));
            addText(root, quiz.getExplain());
        }
        return root;
    }

    private void addQuiz(final PatternActivity activity, LinearLayout root, final int position, Quiz quiz,
                         final Answer answer, final Answer quizAnswer) {
        final boolean locked = !activity.getProblemContext().isResponseType(position);
        // A quiz without a type is treated as OTHER and gets the text field.
        final QuizTypeKey typeKey = quiz.getQuizType() == null ? QuizTypeKey.OTHER : quiz.getQuizType().getTypeKey();
        if (typeKey == QuizTypeKey.SINGLE || typeKey == QuizTypeKey.MULTI || typeKey == QuizTypeKey.JUDGE) {
            final String content = answer == null || answer.getContentStr() == null ? "" : answer.getContentStr();
            final List<CheckBox> options = new ArrayList<>();
            for (int i = 0; i < quiz.getOptionSize(); i++) {
                // Options are lettered by index, 0 giving A and 1 giving B, and the answer content
                // is the string of chosen letters.
                final String letter = String.valueOf((char) ('A' + i));
                CheckBox option = new CheckBox(activity);
                option.setText(letter + ". " + Html.fromHtml(quiz.getOptions().get(i)));
                // An option starts checked when its letter is in the stored content, so "AC"
                // checks A and C; this runs before the listener is set, so restoring does not
                // count as answering.
                option.setChecked(content.contains(letter));
                option.setEnabled(!locked);
                option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String old = answer.getContentStr() == null ? "" : answer.getContentStr();
                        // Multi: the letter is removed and re-added when checked, so "AC" plus B
                        // gives "ACB", sorted to "ABC". Single or judge: checking B gives "B", and
                        // unchecking removes B from the old content.
                        String chosen = typeKey == QuizTypeKey.MULTI ? old.replace(letter, "") + (isChecked ? letter : "")
                                : (isChecked ? letter : old.replace(letter, ""));
                        answer.setContent(sortLetters(chosen));
                        for (CheckBox other : options) {
                            // For single and judge, a check clears the other boxes; each of their
                            // uncheck callbacks removes only its own letter, so old "A" then
                            // checking B ends as "B".
                            if (typeKey != QuizTypeKey.MULTI && isChecked && other != buttonView) {
                                other.setChecked(false);
                            }
                        }
                        // quizAnswer == answer holds only for an ungrouped quiz, where both
                        // arguments are the same object.
                        activity.onQuizAnswered(position, typeKey != QuizTypeKey.MULTI && isChecked && quizAnswer == answer);
                    }
                });
                options.add(option);
                root.addView(option);
            }
        } else {
            EditText editText = new EditText(activity);
            // The stored text is set before the watcher is added, so filling the field does not
            // count as answering.
            editText.setText(answer == null ? null : answer.getContentStr());
            editText.setEnabled(!locked);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit replaces the content with the whole current text.
                    answer.setContent(s.toString());
                    activity.onQuizAnswered(position, false);
                }
            });
            root.addView(editText);
        }
        // In review the user's trimmed answer and the standard answer show side by side, as in "A
        // / B", with an empty left side when there is no answer.
        if (locked && quiz.getStandardAnswer() != null) {
            addText(root, (answer == null ? "" : answer.getContentTrimStr()) + " / " + quiz.getStandardAnswer().getContentTrimStr());
        }
    }

    /**
     * A stem with a video ({video:id}) shows its player between the texts before and after it.
     */
    private static void addStem(PatternActivity activity, LinearLayout root, String content) {
        if (content != null) {
            root.addView(VideoContentView.create(activity, content));
        }
    }

    /**
     * Sorting keeps the letters in A-Z order whatever order they were clicked in.
     */
    private static String sortLetters(String letters) {
        char[] chars = letters.toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * Null text adds nothing; other text is rendered as HTML.
     */
    private static void addText(LinearLayout root, String text) {
        if (text != null) {
            TextView textView = new TextView(root.getContext());
            textView.setText(Html.fromHtml(text));
            root.addView(textView);
        }
    }
}

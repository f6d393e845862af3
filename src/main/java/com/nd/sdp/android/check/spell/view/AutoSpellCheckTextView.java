/*
 * A TextView counterpart of the auto-checking EditText. Each constructor first resolves the
 * strategy from the spell_checkStrategy attribute and then hands the view to Speller.with(context)
 * for automatic checking.
 */
package com.nd.sdp.android.check.spell.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.android.spell.checker.SpellChecker;

/**
 * Purpose : 自动检查文本的TextView - AutoSpell
 */
public class AutoSpellCheckTextView extends TextView
{
	private SpellChecker.CheckStrategy mStrategy;

	public AutoSpellCheckTextView(Context context) {
		super(context);
		// no attributes: the strategy is the attribute's default, as in XML
		initAttrs(context, null);
		init(context);
	}

	public AutoSpellCheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		// This order matters: init reads mStrategy, which is only set by initAttrs.
		init(context);
	}

	public AutoSpellCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
		init(context);
	}

	private void init(Context context){
		Speller.with(context)
				.checkStrategy(mStrategy)
				.autoCheck(this);
	}

	private void initAttrs(Context context, AttributeSet attrs){
		TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.SpellCheckViewStrategy);
		if (arrays != null){
			// Example: an attribute value of 2 selects CHECK_SERIAL_FROM_LOCAL_TO_SERVER. With the
			// attribute missing the read gives 0, and any value outside 0 to 3 gives
			// CHECK_FROM_LOCAL.
			int strategyType = arrays.getInt(R.styleable.SpellCheckViewStrategy_spell_checkStrategy, 0);
			switch (strategyType){
				case 0:
					mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
					break;
				case 1:
					mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_SERVER;
					break;
				case 2:
					mStrategy = SpellChecker.CheckStrategy.CHECK_SERIAL_FROM_LOCAL_TO_SERVER;
					break;
				case 3:
					mStrategy = SpellChecker.CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER;
					break;
				default:
					mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
					break;
			}
			// The array is released once the single value it held has been copied into mStrategy.
			arrays.recycle();
		}
	}
}

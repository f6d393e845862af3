// Stand-in for the shared top-level utils.mention.AtTextHelper (not in the tree): @ mentions in an edit box.
// Mentions are plain "@name" text, so formatting leaves the text as it is.
package utils.mention;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

public class AtTextHelper {
    private EditText mEditText;

    public AtTextHelper(Context context, EditText editText) {
        mEditText = editText;
    }

    public static void formatAtText(Context context, Editable text, int textSize) {
    }

    public void release() {
        mEditText = null;
    }
}

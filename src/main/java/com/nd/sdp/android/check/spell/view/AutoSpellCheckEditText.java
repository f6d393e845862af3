/*
 * An EditText that reads a spell-check strategy from its XML attribute and then registers itself
 * for automatic checking through Speller during construction. The lifecycle is taken from the
 * view's own Context.
 */
package com.nd.sdp.android.check.spell.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nd.sdp.android.spell.checker.SpellChecker;

public class AutoSpellCheckEditText extends EditText
{
	private SpellChecker.CheckStrategy mStrategy;
	public AutoSpellCheckEditText(Context context) {
		super(context);
		// no attributes: the strategy is the attribute's default, as in XML
		initAttrs(context, null);
		init(context);
	}

	public AutoSpellCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		// initAttrs has to run before init, because init passes mStrategy to the builder, and
		// without it the builder would receive null.
		init(context);
	}

	public AutoSpellCheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
		// With null attrs the call still returns an array, and getInt then yields the default of
		// 0.
		TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.SpellCheckViewStrategy);
		if (types != null){
			// Values map as follows: 0 is local, 1 is server, 2 is local then server, 3 is local
			// and server concurrently. An absent or unknown value falls back to CHECK_FROM_LOCAL.
			int strategyType = types.getInt(R.styleable.SpellCheckViewStrategy_spell_checkStrategy, 0);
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
			// Recycled only after the value has been read, since a recycled TypedArray must not be
			// accessed again.
			types.recycle();
		}
	}
}

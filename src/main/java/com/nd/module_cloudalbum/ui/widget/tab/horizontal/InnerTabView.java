/*
 * Vertical tab item that inflates a text label above a bottom line and recolors both whenever its
 * selected state changes. All three constructors run the same inflation, so the child views exist
 * before setText or setSelected is called. Selecting the view swaps the text and line to the
 * selected color, and deselecting restores the normal text color with an opaque white line.
 */
package com.nd.module_cloudalbum.ui.widget.tab.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;

public class InnerTabView extends LinearLayout {

    private TextView viewText;
    private View viewLineBottom;

    public InnerTabView(Context context) {
        super(context);
        initView(context);
    }

    public InnerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InnerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the attached root, so the layout's children become direct
     * children here and the two lookups below succeed.
     */
    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.cloudalbum_item_horizontal_inner_tab, this);
        viewText = (TextView) findViewById(R.id.text);
        viewLineBottom = findViewById(R.id.line_bottom);
    }


    private void dispatchViewByState() {
        if (isSelected()) {
            int colorSelected = getResources().getColor(R.color.color14);
            viewText.setTextColor(colorSelected);
            viewLineBottom.setBackgroundColor(colorSelected);
        } else {
            int colorNormal = getResources().getColor(R.color.color1);
            viewText.setTextColor(colorNormal);
            // 0xFFFFFFFF is opaque white in ARGB.
            viewLineBottom.setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setText(String text) {
        viewText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // Super must run first so that isSelected() inside dispatchViewByState already reports the
        // new state.
        super.setSelected(selected);
        dispatchViewByState();
    }

}

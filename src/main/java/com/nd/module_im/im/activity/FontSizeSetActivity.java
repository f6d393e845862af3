/*
 * Lets the user pick one font style from a single-choice list and saves it. The list shows the
 * style names from FontPref, and the item whose style resource matches the current style is
 * checked. Clicking an item stores that style and closes the screen.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.android.common.res.FontPref;

/**
 * 字体大小设置：选中一档即保存并返回
 */
public class FontSizeSetActivity extends BaseIMCompatActivity {
    private static final String KEY_FONT_STYLE = "font_style";

    /**
     * Passes the caller's current style in the intent so the list opens with that item checked.
     */
    public static void startFontSetActivity(Activity activity, int fontStyle) {
        Intent intent = new Intent(activity, FontSizeSetActivity.class);
        intent.putExtra(KEY_FONT_STYLE, fontStyle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each style resource at index i belongs to the name at index i of getStyleNameArray, so
        // the two arrays must keep the same order and length.
        final int[] styles = FontPref.getStyleResArray(getResources());
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                FontPref.getStyleNameArray(getResources())));
        // Without the extra, the list falls back to the style FontPref has saved. If no entry in
        // styles matches, no item is checked.
        int current = getIntent().getIntExtra(KEY_FONT_STYLE, FontPref.getFontStyle());
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] == current) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is the index into the styles array.
                FontPref.setFontStyle(styles[position]);
                finish();
            }
        });
        setContentView(list);
    }
}

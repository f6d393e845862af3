/*
 * Base for the crop screens that wraps each content layout inside a shared header layout whose
 * toolbar shows a centred custom title. setContentView inflates the header, installs the toolbar
 * as the action bar, then inflates the requested layout into ll_root using that layout's own
 * params. The setTitle overrides write to the custom TextView because the built-in action bar
 * title is hidden.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.DimenUtils;

public class CloudalbumUCropBaseActivity  extends CloudalbumAbsActivity {
    private Toolbar mToolbar;
    private TextView mToolbarTitle;

    @Override
    public void setContentView(int layoutResID) {
        // Removes the window background so only the inflated layouts draw.
        getWindow().setBackgroundDrawable(null);
        super.setContentView(R.layout.cloudalbum_activity_ucrop_header);
        initToolBar();

        LinearLayout mRootView = (LinearLayout) findView(R.id.ll_root);
        // Passing the root with attachToRoot false makes the XML attributes yield LinearLayout
        // params, which addView then applies.
        View content = LayoutInflater.from(this).inflate(layoutResID, mRootView, false);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)content.getLayoutParams();
        if (mRootView != null) {
            mRootView.addView(content, layoutParams);
        }
    }

    @Override
    public void setTitle(CharSequence title){
        // A title set before setContentView is dropped, because the toolbar is still null then.
        if (mToolbar!=null){
            mToolbarTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId){
        setTitle(getText(titleId));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity; subclasses that call super also get this.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

	///////////////////////////////////////init ToolBar///////////////////////////////////////////////////////

    private void initToolBar(){
        mToolbar=(Toolbar)findView(R.id.toolbar);
        initTitleView();
        if (mToolbar!=null){
            // The empty toolbar title and the disabled built-in title stop a second title from
            // showing beside the centred TextView.
            mToolbar.setTitle("");
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mToolbar.addView(mToolbarTitle, lp);
            setSupportActionBar(mToolbar);

            ActionBar actionBar = getSupportActionBar();

            if (actionBar!=null){
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDefaultDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // Starts with the activity's title as it is when the toolbar is set up.
            mToolbarTitle.setText(this.getTitle());
        }

    }

    private void initTitleView(){
        mToolbarTitle=new TextView(this);
        mToolbarTitle.setSingleLine(true);
        mToolbarTitle.setGravity(Gravity.CENTER);
        // The dimension in pixels goes through DimenUtils.px2dip before setTextSize, which reads
        // its argument as sp.
        mToolbarTitle.setTextSize(DimenUtils.px2dip(this,getResources().getDimension(R.dimen.fontsize1)));
        mToolbarTitle.setTextColor( getResources().getColor(R.color.navigation_title_main_color));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id){
        return (T)findViewById(id);
    }
}

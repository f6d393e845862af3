/*
 * Lists the available languages with a check mark on the selected one. When data is added, the
 * selection starts at the item matching the app's current language type. A row click moves the
 * selection and redraws the rows. The choice is only held here and is exposed through
 * getCurrentLanguageItem.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言设置界面适配器
 */
public class LanguageAdapter extends SettingBaseAdapter<LanguageItem> implements View.OnClickListener{
	
	private String mAraboLRM;
	private LanguageItem mCurLanguageItem;

	public LanguageAdapter(Context context) {
		super(context);
		// The resource string is appended after every item description when rows are bound.
		mAraboLRM = mContext.getString(R.string.setting_arabo_lrm);
	}


	
	@Override
	public void addDataToFooter(List<LanguageItem> data) {
		// Null data is ignored without a redraw. Non-null data is appended to any existing items.
		if (data != null) {
			if (mData == null)
				mData = new ArrayList<LanguageItem>();
			mData.addAll(data);
			String type = AppFactory.instance().getAppLanguageType();
			
			// Only the newly added batch is searched, and the first match wins. An empty app
			// language type matches the item whose type is "default". With no match, the previous
			// selection stays.
			for(LanguageItem item : data){
				if(TextUtils.isEmpty(type) &&"default".equals(item.getType())){
					mCurLanguageItem = item;
					break;
				}else if(!TextUtils.isEmpty(type) && type.equals(item.getType())){
					mCurLanguageItem = item;
					break;
				}
			}
			
			notifyDataSetChanged();
		} 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder;
			if (convertView == null) {
				// Because the view is inflated without a parent, it gets explicit list layout
				// params with a fixed height from dimens.
				convertView = mInflater.inflate(R.layout.setting_language_item_view, null);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);
				convertView.setLayoutParams(params);
				
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.check = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Recycled rows show different positions, so the position is refreshed on every bind
			// for onClick to read.
			holder.position = position;

			LanguageItem item = (LanguageItem) getItem(position);
			holder.title.setText(item.getDescription()+mAraboLRM);
			holder.check.setVisibility(View.INVISIBLE);
			// The selection is compared by object identity, so only the exact instance chosen in
			// addDataToFooter or onClick is checked.
			if(mCurLanguageItem == item){
				holder.check.setVisibility(View.VISIBLE);
			}

			convertView.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 获取当前语言项
	 * 
	 * @return 当前语言项
	 */
	public LanguageItem getCurrentLanguageItem() {
		return mCurLanguageItem;
	}

	/**
	 * 保存状态的Holder
	 */
	private class ViewHolder {
		TextView title;
		ImageView check;
		int position;
	}

	@Override
	public void onClick(View v) {
		// Rows built by getView carry a ViewHolder tag, and the holder's position resolves to the
		// clicked item.
		if(v.getTag() != null){
			ViewHolder holder = (ViewHolder) v.getTag();
			LanguageItem item = (LanguageItem) getItem(holder.position);
			
			mCurLanguageItem = item;
			notifyDataSetChanged();

		}
	};
}

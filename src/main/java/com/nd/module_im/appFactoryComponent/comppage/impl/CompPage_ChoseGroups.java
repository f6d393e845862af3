/*
 * Reads the group selection parameters from a page URI and opens SelGroupsActivity for a result,
 * using the listener's request code so the answer returns to the caller.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 选择群组界面
 * 
 *
 */
public class CompPage_ChoseGroups extends CompPage_Base {

	private static final String PAGE_CHOSE_GROUPS = "chose_groups";

	private static final String KEY_ROLE = "role";
	private static final String KEY_TITLE = "title";
	private static final String kEY_SELECTED = "selGids";
    private static final String KEY_LIMIT_SIZE = "limitSize";

	@Override
	public String getPageName() {
		return PAGE_CHOSE_GROUPS;
	}
	@Override
	public void goPageForResult(PageUri uri, ICallBackListener resultListener) {
        // Missing params or a missing role only log an error and return, so nothing is started.
        Map<String, String> param = uri.getParam();
        if (param == null) {
        	Logger.e("CompPage_ChoseGroups", "param is null");
        	return;
        }

        if (!param.containsKey(KEY_ROLE)) {
        	Logger.e("CompPage_ChoseGroups", "role not exist");
        	return;
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric role; only 0, 1 and 2
        // pass the range check, so "3" or "-1" is logged and dropped.
        int role = Integer.parseInt(param.get(KEY_ROLE));
        if (role < 0 || role > 2) {
        	Logger.e("CompPage_ChoseGroups", "role not is invalid " + role);
        	return;
        }
        String title = "";
        if (param.containsKey(KEY_TITLE)) {
        	title = param.get(KEY_TITLE);
        }
        ArrayList<String> selGids = new ArrayList<>();
        if (param.containsKey(kEY_SELECTED)) {
        	// A comma-separated value such as "12,34" becomes the two string entries "12" and
        	// "34".
        	selGids.addAll(Arrays.asList(param.get(kEY_SELECTED).split(",")));
        }

        // The limit is 0 when absent; a non-numeric value throws from parseInt.
        int limit = 0;
        if (param.containsKey(KEY_LIMIT_SIZE)) {
        	limit = Integer.parseInt(param.get(KEY_LIMIT_SIZE));
        }

        SelGroupsActivity.start(resultListener.getActivityContext(),
        		resultListener.getRequestCode(), role, title, selGids, limit);
	}

}

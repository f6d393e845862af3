package com.nd.module_cloudalbum;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/** The badge component's part in the cloud album's badge of unseen pilot albums: it receives component_on_send_badge. */
public class PblBadgeComponent extends ComponentBase {
    static final List<MapScriptable> BADGES = new ArrayList<>();

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), "component_on_send_badge", getId(), "onBadge", true);
    }

    public void onBadge(Context context, MapScriptable par) {
        BADGES.add(par);
    }
}

package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.ShareManager;

/**
 * providers 预设管理器
 */
public interface EleShareManagerComponent {
    void inject(ShareManager shareManager);

    /**
     * Static holder for the component that ShareManager injects from.
     */
    class Instance {
        static EleShareManagerComponent sComponent;

        public static void init(EleShareManagerComponent component) {
            sComponent = component;
        }

        public static EleShareManagerComponent get() {
            return sComponent;
        }
    }
}

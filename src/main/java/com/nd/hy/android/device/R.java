package com.nd.hy.android.device;

public final class R {

    public final static class string {

        public static final int plt_elg_china_mobile;
        public static final int plt_elg_china_telecom;
        public static final int plt_elg_china_unicom;
        public static final int app_name = 2131231137;

        static {
            plt_elg_china_mobile = 2131236017;
            plt_elg_china_telecom = 2131236018;
            plt_elg_china_unicom = 2131236019;
        }
    }
}

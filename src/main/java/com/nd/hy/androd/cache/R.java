package com.nd.hy.androd.cache;

public final class R {

    public static final class string {
        public static final int app_name = 2131231137;
        public static final int plt_elg_china_mobile = 2131236017;
        public static final int plt_elg_china_telecom = 2131236018;
        public static final int plt_elg_china_unicom = 2131236019;
    }
}

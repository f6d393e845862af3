package com.nd.sdp.android.appfactory.incrementalupdate;

public final class R
{
    public static final class string
    {
        public static final int app_name = 0x7f0801a1;
    }

    public static final class layout
    {
    }

    public static final class id
    {
        public static final int wb_content = 0x7f0f0146;
    }
}

package com.nd.hy.android.problem.support;

public final class R {

    public static final class drawable {

        public static final int hy_pbm_image_loading = 2130839629;
        public static final int hy_pbm_image_error = 2130839628;
    }

    public static final class color {

        public static final int hy_pbm_bg_rich_text_image_dialog = 2131624876;
    }

    public static final class style {

        public static final int HyPbmRichTextImageDialog = 2131296698;
    }
}

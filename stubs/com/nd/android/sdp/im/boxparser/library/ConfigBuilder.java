// Stand-in for the IM box-parser library (the maker's, not served): builds a Config.
package com.nd.android.sdp.im.boxparser.library;

public class ConfigBuilder {
    private final Config config = new Config();

    public ConfigBuilder setImageUrlGetter(ImageUrlGetter getter) {
        config.imageUrlGetter = getter;
        return this;
    }

    public ConfigBuilder setOnImageClick(OnImageClick click) {
        config.onImageClick = click;
        return this;
    }

    public ConfigBuilder setOnSpanClick(OnSpanClick click) {
        config.onSpanClick = click;
        return this;
    }

    public ConfigBuilder setDefaultBgColor(int color) {
        config.defaultBgColor = color;
        return this;
    }

    public ConfigBuilder setDefaultHrColor(int color) {
        config.defaultHrColor = color;
        return this;
    }

    public ConfigBuilder setDefaultButtonColor(int color) {
        config.defaultButtonColor = color;
        return this;
    }

    public Config createConfig() {
        return config;
    }
}

// Stand-in for the microblog SDK's geo bean of a post (position and its place name).
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogGeo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("lat")
    public double lat;
    @JsonProperty("lng")
    public double lng;
    @JsonProperty("ext_info")
    private GeoExtInfo geoExtInfo;

    public GeoExtInfo getGeoExtInfo() {
        return geoExtInfo;
    }

    public void setGeoExtInfo(GeoExtInfo geoExtInfo) {
        this.geoExtInfo = geoExtInfo;
    }

    public static class GeoExtInfo extends MicroblogBaseType {
        private static final long serialVersionUID = 1L;
        @JsonProperty("add_name")
        private String addName;

        public String getAddName() {
            return addName;
        }

        public void setAddName(String addName) {
            this.addName = addName;
        }
    }
}

// Stand-in for the microblog SDK's MicroblogBaseType: the serializable base of its JSON beans.
package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogBaseType implements Serializable {
    private static final long serialVersionUID = 1L;
}

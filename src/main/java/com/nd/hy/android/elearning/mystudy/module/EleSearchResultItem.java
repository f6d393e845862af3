package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 搜索结果的资源内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleSearchResultItem {
}

/*
 * Location attached to a post: coordinates, a title, a city code and an address, all public fields
 * mapped to short JSON keys.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 地理位置信息
 */
public class GeoInfo extends MicroblogBaseType {

	@JsonProperty("la")
	public double latitude; 
	
	@JsonProperty("lo")
	public double longitude;
	
	@JsonProperty("tl")
	public String title;
	
	@JsonProperty("cc")
	public String cityCode;
	
	@JsonProperty("add")
	public String address;

}

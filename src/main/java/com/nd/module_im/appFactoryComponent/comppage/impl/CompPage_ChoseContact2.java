package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 页面名未知，以空名登记（页面在树外）
 */
public class CompPage_ChoseContact2 extends CompPage_Base {
}

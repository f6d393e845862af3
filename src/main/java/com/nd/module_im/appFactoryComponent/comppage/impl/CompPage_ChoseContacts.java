package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * 页面名未知，以空名登记（页面在树外）
 */
public class CompPage_ChoseContacts extends CompPage_Base {
}

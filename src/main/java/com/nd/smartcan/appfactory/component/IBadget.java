/*
 * Lets a component report a page's badge and add or remove listeners for changes to it.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 提供页面角标的组件
 */
public interface IBadget {

    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}

/*
 * Keeps one shared registry that maps page names to page handlers and routes page requests to
 * them. On first use the private constructor fills a HashMap with a fixed set of handler
 * instances, each keyed by its own getPageName value in lowercase. The goPage, getPage and
 * goPageForResult methods lowercase the name from the PageUri, look up the handler and delegate to
 * it, so a request for "GroupNotice" reaches the handler registered under "groupnotice". The three
 * methods treat an unknown name differently: it is ignored, yields null, or shows a toast.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CloudContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CnfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FontSizeSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupShare;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiForwardMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelChatFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelLocalFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * MidEntrace名字与服务映射工程
 *
 */
public final class CompPageFactory {
    /**
     * Lowercased page name to handler; written only while the constructor runs and only read
     * afterwards.
     */
    private Map<String, ICompPage> mCompPages;

    private static CompPageFactory sInstance = null;
    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from building two registries.
     */
    public static CompPageFactory getInstance() {
        if (sInstance == null) {
            synchronized (CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    private CompPageFactory() {
        mCompPages = new HashMap<String, ICompPage>();
        initCompPage();
    }

    /**
     * Registers the built-in pages; each handler class supplies its own key through getPageName.
     */
    private void initCompPage() {
        addCompPage(new CompPage_Chat());
        addCompPage(new CompPage_ChatList());
        addCompPage(new CompPage_CloudContact());
        addCompPage(new CompPage_Contact());
        addCompPage(new CompPage_GroupDetail());
        addCompPage(new CompPage_GroupShare());
        addCompPage(new CompPage_Setting());
        addCompPage(new CompPage_CnfFile());
        addCompPage(new CompPage_FriendGroup());
        addCompPage(new CompPage_FriendList());
        addCompPage(new CompPage_PadChatList());
        addCompPage(new CompPage_ChoseContact());
        addCompPage(new CompPage_FontSizeSetting());
        addCompPage(new CompPage_DismissGroup());
        addCompPage(new CompPage_SelChatFile());
        addCompPage(new CompPage_SelLocalFile());
        addCompPage(new CompPage_ChoseContacts());
        addCompPage(new CompPage_SelOrg());
        addCompPage(new CompPage_ChoseContact2());
        addCompPage(new CompPage_ChoseGroups());
        addCompPage(new CompPage_MultiForwardMsg());
        addCompPage(new CompPage_GroupNotice());
    }

    private void addCompPage(ICompPage compPage) {
        // Null handlers are skipped, and a handler whose exact name is already a key is not added
        // again.
        if (compPage != null && !mCompPages.containsKey(compPage.getPageName())) {
            //将名字注册为小写，解决大小写问题
            mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
        }
    }

    /**
     * The page name must not be null because it is lowercased before the lookup; a name with no
     * registered handler is ignored without any message.
     */
    public void goPage (Context context, PageUri pageUri) {
        //传小写的名字，解决大小写问题
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        if (compPage != null) {
            compPage.goPage(context, pageUri);
        }
    }

    /**
     * Returns the handler's PageWrapper, or null when nothing is registered under the lowercased
     * name, so callers must check the result for null.
     */
    public PageWrapper getPage (Context context, PageUri pageUri) {
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        if (compPage != null) {
            return compPage.getPage(context, pageUri);
        }
        return null;
    }

    /**
     * Unlike the other two lookups, an unknown name is reported with a toast on the listener's
     * activity context, for example "unrecognized page name:foo".
     */
    public void goPageForResult (PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        if (compPage != null) {
            compPage.goPageForResult(pageUri, callBackListener);
        } else {
            ToastUtils.display(callBackListener.getActivityContext(), "unrecognized page name:"
                    + pageUri.getPageName());
        }
    }

}

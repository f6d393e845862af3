/*
 * Builds the ordered list of top-bar menu items for a chat screen, keyed by conversation kind. One
 * lazily created singleton holds a map from ChatTopMenuType to a factory. Its constructor fills
 * the map, registers the menu items into each factory, then hands each factory a comma-separated
 * sort string. Callers read from it through buildChatTopMenu, which delegates to the factory for
 * the requested kind.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenuFactory;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Forum;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Notice;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_File;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_History;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Picture;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatTopMenuManager {
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference before the constructor has finished filling the map.
     */
    private static volatile ChatTopMenuManager _instance;
    private Map<ChatTopMenuType, IChatTopMenuFactory> mFactoryMap = new HashMap<ChatTopMenuType, IChatTopMenuFactory>();

    public static ChatTopMenuManager getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from building two managers.
        if (_instance == null) {
            synchronized (ChatTopMenuManager.class) {
                if (_instance == null) {
                    _instance = new ChatTopMenuManager();
                }
            }
        }
        return _instance;
    }

    private ChatTopMenuManager() {

        // The order matters because registerChatTopMenu and setSort silently skip any type with no
        // factory. Registering menus or sorts before the factories would drop all of them.
        registerChatTopMenuFactory();
        registerChatTopMenus();
        setSorts();
    }

    /**
     * 构造工厂
     */
    private void registerChatTopMenuFactory() {
        // Each of the three types gets its own factory instance, so menus added for one kind never
        // appear in another even though the factory class is the same.
        mFactoryMap.put(ChatTopMenuType.Person, new ChatTopMenuFactory());
        mFactoryMap.put(ChatTopMenuType.Group, new ChatTopMenuFactory());
        mFactoryMap.put(ChatTopMenuType.BurnMsgGroup, new ChatTopMenuFactory());
    }

    private void registerChatTopMenu(ChatTopMenuType type, IChatTopMenu chatTopMenu) {
        // A type with no factory is ignored without error.
        IChatTopMenuFactory factory = mFactoryMap.get(type);
        if (factory != null) {
            factory.addChatTopMenu(chatTopMenu);
        }
    }

    /**
     * 注册菜单列表
     */
    private void registerChatTopMenus() {
        // 单人
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_File());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_Picture());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_Setting());
        registerChatTopMenu(ChatTopMenuType.Person, new ChatTopMenu_P2P_History());
        // 普通群
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Notice());
        // The config flag is read only here, and the constructor runs once for the singleton, so a
        // later change to the flag does not add or remove the forum item.
        if(IMComConfig.isHasGroupForum()) {
            registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Forum());
        }
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_File());
        registerChatTopMenu(ChatTopMenuType.Group, new ChatTopMenu_GRP_Setting());
        // 阅后即焚群
        registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Notice());
        // Unlike the normal group, no file item is registered for this type.
        if(IMComConfig.isHasGroupForum())
            registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Forum());
        registerChatTopMenu(ChatTopMenuType.BurnMsgGroup, new ChatTopMenu_GRP_Setting());

    }

    /**
     * Each comma-separated name is one of the strings the menu items return from getSortName, and
     * each factory receives its string as is. The method is public, so it can be called again
     * after construction with the same fixed strings.
     */
    public void setSorts() {
        //单人排序
        setSort(ChatTopMenuType.Person, "history,picture,file,setting");
        //普通群排序
        setSort(ChatTopMenuType.Group, "notice,forum,file,setting");
        //阅后即焚排序
        setSort(ChatTopMenuType.BurnMsgGroup, "notice,forum,setting");
    }

    private void setSort(ChatTopMenuType convType, String sort) {
        IChatTopMenuFactory factory = mFactoryMap.get(convType);
        if (factory != null) {
            factory.setSort(sort);
        }
    }

    public List<IChatTopMenu> buildChatTopMenu(ChatTopMenuType convType) {
        // Returns a fresh empty list when the type has no factory, including a null type, since
        // HashMap.get(null) finds no entry; otherwise the factory builds the list.
        IChatTopMenuFactory factory = mFactoryMap.get(convType);
        return factory == null ? new ArrayList<IChatTopMenu>() : factory.buildChatTopMenu();
    }
}

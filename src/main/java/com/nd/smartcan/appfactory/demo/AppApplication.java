/*
 * Application entry point: it records the start time as early as possible, initializes the
 * libraries components depend on, then hands the parsed configuration to AppFactory and registers
 * the network receiver.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.GoldenCudgelLoader;
import com.nd.sdp.android.gcl.glide.IResizeModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.delegate.AppCertUtils;
import com.nd.smartcan.appfactory.script.security.LightAppNetworkReceiver;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.InputStream;

import localserver.LocalServer;

/**
 * 应用入口: 记录启动时间, 初始化各SDK, 再由AppFactory按配置创建并初始化各组件
 */
public class AppApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the recorded time includes the Application
        // setup.
        AppCertUtils.setBeginTimeMills(System.currentTimeMillis());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtils.init(this);
        // 组件用到的SDK在此初始化(组件创建之前)
        com.nd.sdp.ele.android.download.core.DownloadManager.init(this);
        // Registers the resize loader with Glide before any component can load images.
        Glide.get(this).register(IResizeModel.class, InputStream.class, new GoldenCudgelLoader.Factory());
        // 配置中的服务地址指向本机服务(localserver): 启动时它可在其他端口, 各组件在首次初始化时就用它的地址
        AppFactory.instance().init(this, new Json2Std(JsonFileUtils.getJosnFromFile(this, AppFactory.CONFIG_FILE)
                .replace(LocalServer.configuredBaseUrl(), LocalServer.resolve(LocalServer.configuredBaseUrl()))).getResultMap());
        // Registered after AppFactory.init has returned, so the components already exist when the
        // receiver starts.
        LightAppNetworkReceiver.register(this);
    }
}

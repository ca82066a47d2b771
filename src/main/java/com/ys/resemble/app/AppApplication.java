package com.ys.resemble.app;

import com.od.init.InitLogger;
import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.stub.DownloadEngine;
import com.ys.resemble.util.ApiRequests;
import com.ys.resemble.util.OkHttp3Util;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class AppApplication extends BaseApplication {
    /** Ad positions from the server (ApiRequests.loadAdInfo); none until it answers. */
    public static AdInfoEntry adInfo = new AdInfoEntry();
    /** API domains from the device init (ApiRequests.initUserDevice). */
    public static List<String> apiConf;
    /** Port of the local download engine on 127.0.0.1, 0 until initP2p has run. */
    public static int localPort;

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttp3Util.getClient();
        ApiRequests.initUserDevice("");
        ApiRequests.loadAdInfo();
        ApiRequests.loadAdSdkConfig(true, false);
        ApiRequests.loadP2pConfig(true);
        ApiRequests.loadMineUserInfo();
    }

    /** Starts the local download engine, downloading into files/download. */
    public static void initP2p() {
        localPort = DownloadEngine.start(new File(getInstance().getFilesDir(), "download"));
    }

    public static void initAdSdk(boolean openProject, String sdk1, String sdk2, String sdk4) {
        InitLogger.init(getInstance(), sdk1 + "," + sdk2 + "," + sdk4);
    }
}

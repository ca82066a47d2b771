/*
 * Static helpers that call the backend through ApiClient's service and store the replies in app
 * state. Nearly every method builds a parameter map, makes one call, applies SingleSchedulerUtil's
 * ioToMain and mapErrors transformers, and subscribes a SingleObserver whose onSuccess writes the
 * result into AppPrefs, static fields on AppApplication, or the local collection DAOs.
 * initUserDevice is the main entry: it starts both collection syncs and writes user identity and
 * system settings, and it can switch the Retrofit global domain, which moves every later call to a
 * new host. The report methods ignore both the reply and any error, and notifyNetType goes through
 * OkHttp3Util to a local port instead of the API service.
 */
package com.ys.resemble.util;

import com.ys.resemble.app.AppApplication;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.data.local.SpecialCollectionDao;
import com.ys.resemble.data.local.VideoCollectionDao;
import com.ys.resemble.data.local.VideoLookHistoryDao;
import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.entity.AdSysConfEntry;
import com.ys.resemble.entity.MineUserInfo;
import com.ys.resemble.entity.UrgeMoreEntry;
import com.ys.resemble.entity.UserDeviceEntity;
import com.ys.resemble.entity.table.SpecialCollectionEntry;
import com.ys.resemble.entity.table.VideoCollectionEntry;

import com.od.rx.SingleSchedulerUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.TimeUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Response;

public class ApiRequests {


    /**
     * Sends the six arguments under the keys set below and ignores both the reply and any error,
     * so the caller gets no sign of whether the call worked.
     */
    public static void requestThreeUrlInfo(int inputType, String type, String url, String canInput, int id, int vodId) {
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("type", inputType);
        mapAdd.put("url", type);
        mapAdd.put("analysis_url", url);
        mapAdd.put("content", canInput);
        mapAdd.put("vod_id", id);
        mapAdd.put("collection_id", vodId);
        ApiClient.getApiService().getRequestThreeUrlInfo(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //获取广告信息
    public static void loadAdInfo() {
        // RetryFunction is attached after the scheduler and error-mapping transformers, so
        // resubscription goes back through the whole chain when the ad-info call fails.
        ApiClient.getApiService().getAdInfo()
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .retryWhen(new RetryFunction())
                .subscribe(new SingleObserver<BaseResponse<AdInfoEntry>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<AdInfoEntry> baseResponse) {
                        // The ad info is kept in two places: PrefsJsonUtils saves it for later
                        // launches and AppApplication.adInfo holds it in memory. A non-ok reply or
                        // a null result leaves both copies as they were.
                        if (baseResponse.isOk()) {
                            if (baseResponse.getResult() != null) {
                                PrefsJsonUtils.putObject(BaseApplication.getInstance(), baseResponse.getResult());
                                AppApplication.adInfo = baseResponse.getResult();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * 上传广告统计
     *
     * @param statisType 统计类型
     **/
    public static void reportAdStatis(int statisType, int adType, int sourceType, int adPlaceNum, int adIndex, int is_int, int vodId, int active) {
        // Each int argument is sent under the key set beside it, for example adPlaceNum as
        // ad_position and is_int as is_success. The reply and any error are ignored.
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("log_type", statisType);
        mapAdd.put("ad_type", adType);
        mapAdd.put("ad_source_id", sourceType);
        mapAdd.put("ad_position", adPlaceNum);
        mapAdd.put("ad_id", adIndex);
        mapAdd.put("is_success", is_int);
        mapAdd.put("vod_id", vodId);
        mapAdd.put("collection", active);
        ApiClient.getApiService().getAdStatisInfo(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * 同步收藏夹
     **/
    public static void syncSpecialCollection(final int type) {
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("type", type);
        // In app mode 18 the request also carries the uvgl value from AppUtil. In other modes only
        // type is sent.
        if (AppUtil.getAppMode() == 18) {
            mapAdd.put("uvgl", AppUtil.getUvgl());
        }
        ApiClient.getApiService().getCollectionSpecial(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<List<SpecialCollectionEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SpecialCollectionEntry>> response) {
                        if (response.isOk()) {
                            // A null or empty list never clears the local table, so an account
                            // with no server favourites keeps whatever rows are already stored on
                            // the device.
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Only type 2 writes to the database. Any other type still makes
                                // the request but drops the reply.
                                if (type == 2) {//网络收藏,本地和网络同步
                                    // The table is cleared before the rows are inserted, so
                                    // afterwards it matches the server list exactly, and rows the
                                    // server no longer returns are removed.
                                    SpecialCollectionDao.getInstance().clearHistory();
                                    for (SpecialCollectionEntry specialCollectionEntry : response.getResult()) {
                                        SpecialCollectionDao.getInstance().insert(specialCollectionEntry);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

    }


    /**
     * 同步收藏夹
     **/
    public static void syncVideoCollection(final int type) {
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("type", type);
        // Same rule as in syncSpecialCollection: mode 18 adds uvgl.
        if (AppUtil.getAppMode() == 18) {
            mapAdd.put("uvgl", AppUtil.getUvgl());
        }
        ApiClient.getApiService().getCollection(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<List<VideoCollectionEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<VideoCollectionEntry>> response) {
                        if (response.isOk()) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Only type 1 replaces the local video favourites. As with
                                // syncSpecialCollection, an empty or null list leaves existing
                                // rows in place.
                                if (type == 1) {//网络收藏,本地和网络同步
                                    VideoCollectionDao.getInstance().clearHistory();
                                    for (VideoCollectionEntry videoCollection : response.getResult()) {
                                        VideoCollectionDao.getInstance().insert(videoCollection);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

    }


    /**
     * 通知本地服务网络类型
     **/
    public static void notifyNetType(int netType) {
        // Plain HTTP to the loopback address on AppApplication.localPort. It goes through get, so
        // the shared client must already exist. Both callbacks only log.
        String url = "http://127.0.0.1:" + AppApplication.localPort + "/control?msg=net_info&nettype=" + netType;
        OkHttp3Util.get(url, new OkHttp3Util.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // OkHttp runs these callbacks on its own worker thread, not on the main thread, so
                // anything beyond logging here would need to switch threads.
                KLog.e("zhangsan", "get\u5931\u8d25\uff1a" + e.toString());
            }

            @Override
            public void onSuccess(Response response) {
                KLog.e("zhangsan", "get\u6210\u529f\uff1a");
            }
        });
    }


    /**
     * 初始化用户信息
     **/
    public static void initUserDevice(String invitedBy) {
        // is_install is sent as the string "1" or "0", depending on AppUtil.isFirstInstall().
        Map<String, Object> params = new HashMap<>(); //新建一个map集合
        params.put("invited_by", invitedBy);
        params.put("is_install", AppUtil.isFirstInstall() ? "1" : "0");
        // Here retryWhen comes before ioToMain and mapErrors, so it wraps the bare service call.
        // The other methods that retry place it after both transformers.
        ApiClient.getApiService().getInitUserDevice(params)
                .retryWhen(new RetryFunction())
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<UserDeviceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserDeviceEntity> response) {
                        if (response.isOk()) {
                            // Nothing is written unless the reply is ok and has a result; a non-ok
                            // reply or a null result leaves all stored settings unchanged.
                            if (response.getResult() == null) {
                                return;
                            }
                            // The stored token is read before setUserToken below replaces it, so
                            // watch history is cleared only when the device had no token before
                            // this reply.
                            if (StringUtils.isEmpty(AppPrefs.getUserToken())) {
                                VideoLookHistoryDao.getInstance().clearHistory();
                            }
                            // Both syncs run on every ok reply, with the types (1 and 2) that make
                            // them replace the local tables. Each is its own request, and this
                            // method does not wait for them.
                            syncVideoCollection(1);
                            syncSpecialCollection(2);
                            if (response.getResult().getUser_info() != null) {

                                //更新用户ID
                                AppPrefs.setUserId(response.getResult().getUser_info().getUser_id());
                                //更新用户Token
                                AppPrefs.setUserToken(response.getResult().getUser_info().getToken());
                                //更新登录类型
                                AppPrefs.setLoginType(response.getResult().getUser_info().getLogin_type());

                                // The initial old-user flag is written only once, when no create
                                // time is stored yet and the reply has one. Later calls skip this
                                // block because the create time is then saved.
                                if (StringUtils.isEmpty(AppPrefs.getCreateTime())) {
                                    if (!StringUtils.isEmpty(response.getResult().getUser_info().getCreate_time())) {
                                        AppPrefs.setCreateTime(response.getResult().getUser_info().getCreate_time());
                                        try {
                                            long time = TimeUtils.string2Millis(response.getResult().getUser_info().getCreate_time());
                                            long curTime = System.currentTimeMillis();
                                            // 24 * 60 * 60 * 1000 is 86,400,000 ms. For example,
                                            // an account created 2 days ago gives a difference of
                                            // about 172,800,000, which is over the limit, so the
                                            // flag is 1. An account created 3 hours ago gives
                                            // about 10,800,000, so the flag is 0.
                                            if (curTime - time > 24 * 60 * 60 * 1000) {//如果是老用户
                                                AppPrefs.setInitialOldUser(1);
                                            } else {//如果是新用户
                                                AppPrefs.setInitialOldUser(0);
                                            }
                                        } catch (ParseException e) {
                                            // On a ParseException the initial flag is not written,
                                            // but the create time has already been saved above.
                                            // That means this block will not try again on later
                                            // calls.
                                            e.printStackTrace();
                                        }

                                    }
                                }
                                // This check runs on every reply with user info. It can set the
                                // old-user flag to 1 but never writes 0, so once set the flag
                                // stays set.
                                try {
                                    long time = TimeUtils.string2Millis(response.getResult().getUser_info().getCreate_time());
                                    long curTime = System.currentTimeMillis();
                                    if (curTime - time > 24 * 60 * 60 * 1000) {//如果是老用户
                                        AppPrefs.setOldUser(1);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            if (response.getResult().getSys_conf() != null) {
                                if (response.getResult().getSys_conf() != null) {
                                    if (response.getResult().getSys_conf().getApi_conf() != null) {
                                        // The domain list is held in memory on AppApplication and
                                        // also saved under the key CACHE_DOMAIN_LIST. A null
                                        // api_conf leaves both as they were.
                                        AppApplication.apiConf = response.getResult().getSys_conf().getApi_conf();
                                        PrefsJsonUtils.putList(BaseApplication.getInstance(), "CACHE_DOMAIN_LIST", response.getResult().getSys_conf().getApi_conf());
                                    }

                                }
                                // The global Retrofit domain changes only when StringUtils.isEmpty is
                                // false for api_url2 and the value differs from the stored one.
                                // Requests made after this go to the new domain.
                                // AppPrefs.getApiUrl2() must not return null for the equals call.
                                if (!StringUtils.isEmpty(response.getResult().getSys_conf().getApi_url2()) && !AppPrefs.getApiUrl2().equals(response.getResult().getSys_conf().getApi_url2())) {
                                    AppPrefs.setApiUrl2(response.getResult().getSys_conf().getApi_url2());
                                    RetrofitUrlManager.getInstance().setGlobalDomain(response.getResult().getSys_conf().getApi_url2());
                                }
                                //是否投屏
                                AppPrefs.setIsProjection(response.getResult().getSys_conf().getIs_projection());
                                //网站地址
                                AppPrefs.setWebsite(response.getResult().getSys_conf().getWebsite());
                                //更新可以看的视频数
                                AppPrefs.setMaxViewNum(response.getResult().getSys_conf().getMax_view_num());
                                //更新可以看广告的时间
                                AppPrefs.setAdViewTime(response.getResult().getSys_conf().getAd_view_time() * 1000);
                                //广告的播放时长
                                AppPrefs.setShowAdTime(response.getResult().getSys_conf().getShow_ad_time() * 1000);
                                //观看广告的次数
                                AppPrefs.setTodayViewAd(response.getResult().getSys_conf().getToday_view_ad());
                                //广告的下载数
                                AppPrefs.setAdDownloadNum(response.getResult().getSys_conf().getAd_download_num());
                                //是否隐藏广告
                                if (!StringUtils.isEmpty(response.getResult().getSys_conf().getHide_ad())) {
                                    // hide_ad comes as a string and is stored as an int, so it has
                                    // to be a plain decimal integer. Integer.parseInt throws
                                    // NumberFormatException on any other text.
                                    AppPrefs.setHideAd(Integer.parseInt(response.getResult().getSys_conf().getHide_ad()));
                                }
                                //投诉类型
                                AppPrefs.setFeedbackTags(response.getResult().getSys_conf().getFeedback_tags());
                                //视频投诉类型
                                if (!StringUtils.isEmpty(response.getResult().getSys_conf().getVod_feedback_tags())) {
                                    // An empty vod_feedback_tags keeps the stored value, while
                                    // feedback_tags above is written unconditionally.
                                    AppPrefs.setVodFeedbackTags(response.getResult().getSys_conf().getVod_feedback_tags());
                                }
                                //重新加载次数
                                AppPrefs.setReloadCount(response.getResult().getSys_conf().getReload_count());
                                //开机广告次数
                                if (response.getResult().getSys_conf().getShow_open_screen_ad_time() > 0) {
                                    // The value is stored only when it is above zero, so 0 or a
                                    // negative value from the server keeps the previous setting.
                                    AppPrefs.setShowOpenScreenAdTime(response.getResult().getSys_conf().getShow_open_screen_ad_time());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error only a log line is written, and every stored setting keeps its
                        // earlier value.
                        KLog.e("zhangsan", "\u9519\u8bef\u4e3a\uff1a" + throwable.toString());
                    }
                });
    }

    /**
     * 获取p2p配置
     **/
    public static void loadP2pConfig(boolean openProject) {
        Map<String, Object> params = new HashMap<>(); //新建一个map集合
        params.put("conf_key", "p2p_config");
        // Asks the public config endpoint for the p2p_config key, retries through RetryFunction on
        // failure, and stores the returned string.
        ApiClient.getApiService().getPublicSysConf(params)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .retryWhen(new RetryFunction())
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            if (baseResponse.getResult() == null) {
                                return;
                            }
                            //保存p2p配置
                            AppPrefs.setP2pConfig(baseResponse.getResult());
                            // The config string is saved whatever openProject is. initP2p runs
                            // only when openProject is true.
                            if (openProject) {
                                AppApplication.initP2p();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }


    /**
     * 获取广告sdk配置
     **/
    public static void loadAdSdkConfig(boolean openProject, boolean adClick) {
        // AdSdkInitState ends as 1 after an init call, 0 when StringUtils.isEmpty holds for sdk_4, and
        // 2 on a non-ok reply, a null result or an error.
        Map<String, Object> params = new HashMap<>(); //新建一个map集合
        params.put("conf_key", "ad_appid");
        ApiClient.getApiService().getPublicSysConfAd(params)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .retryWhen(new RetryFunction())
                .subscribe(new SingleObserver<BaseResponse<AdSysConfEntry>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AdSysConfEntry> baseResponse) {
                        if (baseResponse.isOk() && baseResponse.getResult() != null) {
                            if (!StringUtils.isEmpty(baseResponse.getResult().getSdk_4())) {
                                // With openProject true the SDK is initialised on every successful
                                // reply, even if the state is already 1.
                                if (openProject) {
                                    AppPrefs.setAdSdkInitState(1);//广告sdk已初始化
                                    AppApplication.initAdSdk(openProject, baseResponse.getResult().getSdk_1(), baseResponse.getResult().getSdk_2(), baseResponse.getResult().getSdk_4());
                                } else {
                                    // With openProject false the SDK is initialised only when the
                                    // state is not already 1, and initAdSdk then receives true
                                    // instead of openProject. A second call in this mode does
                                    // nothing once the state is 1.
                                    if (AppPrefs.getAdSdkInitState() != 1) {//广告sdk未初始化，可进行初始化
                                        AppPrefs.setAdSdkInitState(1);//广告sdk已初始化
                                        AppApplication.initAdSdk(true, baseResponse.getResult().getSdk_1(), baseResponse.getResult().getSdk_2(), baseResponse.getResult().getSdk_4());
                                    }
                                }
                            } else {
                                AppPrefs.setAdSdkInitState(0);
                            }
                        } else {
                            AppPrefs.setAdSdkInitState(2);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppPrefs.setAdSdkInitState(2);
                    }
                });
    }

    /**
     * 上传广告统计
     *
     * @param statisType 统计类型
     **/
    public static void reportShortVideoAdStatis(int statisType, int vodId, int vodShortId) {
        // Sends statisType as type together with the two ids, and ignores the reply and any error.
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("type", statisType);
        mapAdd.put("vod_id", vodId);
        mapAdd.put("vod_short_id", vodShortId);
        ApiClient.getApiService().getAdStatisShortVideoInfo(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends a statistics record and ignores the outcome. The arguments go under the keys set
     * below, for example adPlaceNum as data_id, vodId as data_pid and adIndex as vod_id.
     */
    public static void reportStatis(String statisType,int adType, int adPlaceNum, int vodId, int adIndex,int userInt) {
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("tj_code", statisType);
        mapAdd.put("type", adType);
        mapAdd.put("data_id", adPlaceNum);
        mapAdd.put("data_pid", vodId);
        mapAdd.put("user_id", "" + AppPrefs.getUserId());
        mapAdd.put("vod_id", adIndex);
        mapAdd.put("user_id", userInt);
        ApiClient.getApiService().getStatisInfo(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }


    /**
     * Makes one request for vodId. On an ok reply with a result, it shows the server's message as
     * a short toast. Errors are ignored.
     */
    public static void loadUrgeMore(int vodId) {
        Map<String, Object> mapAdd = new HashMap<>(); //新建一个map集合
        mapAdd.put("vod_id", vodId);
        ApiClient.getApiService().getUrgeMore(mapAdd)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<UrgeMoreEntry>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }


                    @Override
                    public void onSuccess(BaseResponse<UrgeMoreEntry> baseResponse) {
                        if (baseResponse.isOk()) {
                            if (baseResponse.getResult() != null) {
                                ToastUtils.showShort(baseResponse.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }


    /**
     * Called with an empty parameter map. Its only effect is to update the stored VIP flag.
     */
    public static void loadMineUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getApiService().getMineUserInfo(params)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<MineUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<MineUserInfo> baseResponse) {
                        if (baseResponse.isOk()) {
                            if (baseResponse.getResult() != null) {
                                // Only is_vip == 1 turns VIP on. Any other value, such as 0 or 2,
                                // turns it off. A non-ok reply, a null result or an error leaves
                                // the flag as it was.
                                if (baseResponse.getResult().getIs_vip() == 1) {
                                    AppPrefs.setVip(true);
                                } else {
                                    AppPrefs.setVip(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

}

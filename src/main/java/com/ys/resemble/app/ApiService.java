/*
 * Declares the server endpoints as Retrofit methods; each returns a Single that emits the
 * BaseResponse envelope with its data typed per endpoint. The paths have no leading slash, so they
 * resolve under the base URL's path that ApiClient builds with. The Singles are cold: no request
 * is sent until one is subscribed, and each subscription sends the request again. Only getAdInfo
 * and getHomeBannerList are GETs without parameters.
 */
package com.ys.resemble.app;

import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.entity.AdSysConfEntry;
import com.ys.resemble.entity.CommentListVideoEntry;
import com.ys.resemble.entity.DiscussListEntry;
import com.ys.resemble.entity.FeedbackRecordEntry;
import com.ys.resemble.entity.HotNewSearchEntry;
import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.entity.MineUserInfo;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.SearchExtendEntry;
import com.ys.resemble.entity.UrgeMoreEntry;
import com.ys.resemble.entity.UserDeviceEntity;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.entity.table.SpecialCollectionEntry;
import com.ys.resemble.entity.table.VideoCollectionEntry;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Server calls. Every request map goes out as a JSON body.
 */
public interface ApiService {

    /**
     * Device registration; its data maps to UserDeviceEntity.
     */
    @POST("api/user/init_device")
    Single<BaseResponse<UserDeviceEntity>> getInitUserDevice(@Body Map<String, Object> map);

    @POST("api/user/info")
    Single<BaseResponse<MineUserInfo>> getMineUserInfo(@Body Map<String, Object> map);

    /**
     * The three search calls share the api/search prefix: hot words, extended words for a query
     * and the result list.
     */
    @POST("api/search/hot")
    Single<BaseResponse<List<HotNewSearchEntry>>> getHotNewSearch(@Body Map<String, Object> map);

    @POST("api/search/extend_word")
    Single<BaseResponse<List<SearchExtendEntry>>> getSearchExtendWord(@Body Map<String, Object> map);

    @POST("api/search/list")
    Single<BaseResponse<List<RecommandVideosEntity>>> getSearchVideoList(@Body Map<String, Object> map);

    /**
     * Calls whose data is declared as String leave any structure of that field unmapped.
     */
    @POST("api/feedback/add")
    Single<BaseResponse<String>> addFeedBack(@Body Map<String, Object> map);

    @POST("api/feedback/record")
    Single<BaseResponse<List<FeedbackRecordEntry>>> getFeedBackRecord(@Body Map<String, Object> map);

    /**
     * GET without parameters: the same request every time.
     */
    @GET("api/ad/info")
    Single<BaseResponse<AdInfoEntry>> getAdInfo();

    /**
     * Both system config calls take a request map, but only conf_ad maps its data to a typed
     * entry.
     */
    @POST("api/sys/conf")
    Single<BaseResponse<String>> getPublicSysConf(@Body Map<String, Object> map);

    @POST("api/sys/conf_ad")
    Single<BaseResponse<AdSysConfEntry>> getPublicSysConfAd(@Body Map<String, Object> map);

    /**
     * The two collection lists differ only in path and in the table entity their items map to.
     */
    @POST("api/collection/video")
    Single<BaseResponse<List<VideoCollectionEntry>>> getCollection(@Body Map<String, Object> map);

    @POST("api/collection/special")
    Single<BaseResponse<List<SpecialCollectionEntry>>> getCollectionSpecial(@Body Map<String, Object> map);

    /**
     * The api/stat calls all return String data; a caller must still subscribe, or the event is
     * never sent.
     */
    @POST("api/stat/ad")
    Single<BaseResponse<String>> getAdStatisInfo(@Body Map<String, Object> map);

    @POST("api/stat/short_video_ad")
    Single<BaseResponse<String>> getAdStatisShortVideoInfo(@Body Map<String, Object> map);

    @POST("api/stat/event")
    Single<BaseResponse<String>> getStatisInfo(@Body Map<String, Object> map);

    @POST("api/stat/three_url")
    Single<BaseResponse<String>> getRequestThreeUrlInfo(@Body Map<String, Object> map);

    /**
     * The api/vod calls return single entries except download_stat, whose data is a String.
     */
    @POST("api/vod/urge_more")
    Single<BaseResponse<UrgeMoreEntry>> getUrgeMore(@Body Map<String, Object> map);

    @POST("api/vod/download_stat")
    Single<BaseResponse<String>> getDownloadStatisInfo(@Body Map<String, Object> map);

    @POST("api/vod/collection")
    Single<BaseResponse<VideoBean>> getHomeVideoCollection(@Body Map<String, Object> map);

    @POST("api/vod/other_collection")
    Single<BaseResponse<RecommandVideosEntity>> getHomeVideoDetailOtherCollectionList(@Body Map<String, Object> map);

    @POST("api/vod/detail")
    Single<BaseResponse<RecommandVideosEntity>> getVideoDetail(@Body Map<String, Object> map);

    /**
     * Comment calls: a list of comments, the replies under one, posting a reply (which returns the
     * stored reply) and deleting one.
     */
    @POST("api/comment/list")
    Single<BaseResponse<List<CommentListVideoEntry>>> getCommentList(@Body Map<String, Object> map);

    @POST("api/comment/replies")
    Single<BaseResponse<List<DiscussListEntry>>> getCommentReplies(@Body Map<String, Object> map);

    @POST("api/comment/reply")
    Single<BaseResponse<DiscussListEntry>> sendCommentReply(@Body Map<String, Object> map);

    @POST("api/comment/del_reply")
    Single<BaseResponse<String>> deleteCommentReply(@Body Map<String, Object> map);
    /** The modules of a page ("channel": home or recommend), each with its topics' first batch. */
    @POST("api/home/modules")
    Single<BaseResponse<List<HomeMultipleEntry>>> getHomeModuleList(@Body Map<String, Object> map);

    /**
     * GET without parameters; every banner maps to RecommandVideosEntity, the same type as the
     * search results.
     */
    @GET("api/home/banner")
    Single<BaseResponse<List<RecommandVideosEntity>>> getHomeBannerList();

    /** A topic's videos: all of them, or with "vod_ids" the next batch without those ids. */
    @POST("api/topic/vods")
    Single<BaseResponse<BlockListEntry>> getTopicVideoList(@Body Map<String, Object> map);
}

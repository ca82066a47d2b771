/*
 * Passes the view models' request maps unchanged to ApiService and returns its Singles
 * unsubscribed. Each call fetches the service from ApiClient anew, so a base URL change reaches
 * the next request.
 */
package com.ys.resemble.data;

import com.ys.resemble.app.ApiClient;
import com.ys.resemble.entity.FeedbackRecordEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.SearchExtendEntry;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * The model of the page view models: the server calls they make.
 */
public class AppRepository {

    public Single<BaseResponse<List<SearchExtendEntry>>> getSearchExtendWord(Map<String, Object> map) {
        // Nothing is sent until the caller subscribes to the returned Single.
        return ApiClient.getApiService().getSearchExtendWord(map);
    }

    public Single<BaseResponse<List<RecommandVideosEntity>>> getSearchVideoList(Map<String, Object> map) {
        return ApiClient.getApiService().getSearchVideoList(map);
    }

    public Single<BaseResponse<List<FeedbackRecordEntry>>> getFeedBackRecord(Map<String, Object> map) {
        // The map goes into the request body unchanged.
        return ApiClient.getApiService().getFeedBackRecord(map);
    }

    public Single<BaseResponse<String>> addFeedBack(Map<String, Object> map) {
        // The String data is passed through unparsed.
        return ApiClient.getApiService().addFeedBack(map);
    }
}

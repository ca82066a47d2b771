package com.od.rx;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into an IOException whose message can be shown to the user; the
 * original stays as its cause.
 */
public class ThrowableConverter {

    public static Throwable convert(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return new IOException("服务器错误(" + ((HttpException) throwable).code() + ")", throwable);
        }
        if (throwable instanceof SocketTimeoutException) {
            return new IOException("网络连接超时", throwable);
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return new IOException("网络不可用，请检查网络", throwable);
        }
        if (throwable instanceof JsonParseException) {
            return new IOException("数据解析错误", throwable);
        }
        return throwable;
    }
}

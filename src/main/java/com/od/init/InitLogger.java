/*
 * Writes the given configuration id to the Android info log under a fixed tag; init only forwards
 * to the private logger.
 */
package com.od.init;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public class InitLogger {
    private static void logInitId(@NonNull Context context, String config){
        Log.i("wangyi","初始化id："+config);
    }
    public static void init(Context context, String config){
        logInitId(context,config);
    }
}

package com.od.player2;

import android.util.Log;

import com.ys.resemble.exo.dkPlayer.player.PlayerSettings;

/**
 * Writes debug and error logs under one tag, gated by a flag read once from the player config when
 * the class initializes, so later config changes have no effect.
 */
public final class PlayerLog {
    private static boolean enabled = PlayerSettings.getConfig().enableLog;

    public static void debug(String log) {
        if (enabled) {
            Log.d("DKPlayer", log);
        }
    }

    public static void error(String error) {
        if (enabled) {
            Log.e("DKPlayer", error);
        }
    }
}

/*
 * One shared Config is created when the class loads and handed out by getConfig, so every caller
 * reads and changes the same instance and a flag set anywhere applies everywhere.
 */
package com.ys.resemble.exo.dkPlayer.player;

/**
 * The player's settings; the config exists from class load, before PlayerLog reads it.
 */
public class PlayerSettings {
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static class Config {
        /** Player debug logging (PlayerLog), off unless turned on. */
        public boolean enableLog;
    }
}

package com.ys.resemble.widgets.cardbanner;

/**
 * What the banner shows directly, without a BannerAdapter.
 */
public abstract class BannerData {
}

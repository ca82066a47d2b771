/*
 * Holds no data; its type alone is the signal its receivers react to.
 */
package com.ys.resemble.event;

public class DownloadRefreshEvent {
}

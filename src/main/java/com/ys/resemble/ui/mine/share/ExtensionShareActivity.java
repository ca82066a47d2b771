package com.ys.resemble.ui.mine.share;

import android.app.Activity;

/**
 * 推广分享: opened by the play gate's share button. Its page belongs to the mine pages (issue 10).
 */
public class ExtensionShareActivity extends Activity {
}

package com.ys.resemble.ui.homecontent.videodetail;

import android.app.Activity;

// placeholder until the detail page lands
public class VideoPlayDetailActivity extends Activity {
}

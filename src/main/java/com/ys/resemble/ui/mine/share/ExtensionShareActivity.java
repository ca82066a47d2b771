/*
 * Plain Activity, without the data-binding base, that fills the share layout's website text from
 * AppPrefs each time it is created.
 */
package com.ys.resemble.ui.mine.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.util.AppPrefs;

/**
 * The share page: the app's website to pass on to friends.
 */
public class ExtensionShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_share);
        ((TextView) findViewById(R.id.tv_share_website)).setText(AppPrefs.getWebsite());
    }
}

package com.ys.resemble.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.refert.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /** Opens a page with extras (AdDisplayHelper opens the splash ad pages from here). */
    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(new Intent(this, clz).putExtras(bundle));
    }
}

package com.ys.resemble.ui;

import android.app.Activity;
import android.os.Bundle;

import com.refert.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

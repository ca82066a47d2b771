package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ys.resemble.ui.MainActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

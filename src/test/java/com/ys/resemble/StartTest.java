package com.ys.resemble;

import static org.junit.Assert.assertEquals;

import com.ys.resemble.ads.AdTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLandsOnMainActivity() throws Exception {
        AdTestBase.serveInLine();
        List<String> pages = AdTestBase.launch();
        RxJavaPlugins.reset();
        assertEquals("MainActivity", pages.get(pages.size() - 1));
    }
}

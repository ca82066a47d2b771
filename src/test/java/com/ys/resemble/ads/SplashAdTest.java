/*
 * Launches the app from the splash through AdTestBase.launch and checks which splash ad page, if
 * any, opens before MainActivity. The splash index kept by AdNumShowDao, each entry's num cap, the
 * load-ad-show gate and empty ad ids decide the page. Counters and the last report show what was
 * counted.
 */
package com.ys.resemble.ads;

import static org.junit.Assert.assertEquals;

import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class SplashAdTest extends AdTestBase {

    /** The main page the splash leads to shows no interstitial here, so the last ad report is the splash's. */
    @Before
    public void noHomeInterstitial() {
        // Superclass @Before methods run first, so config already holds position 9; this removal
        // only affects later getAdInfo replies.
        BackendServer.data().getAsJsonObject("ad_info").remove("ad_position_9");
    }

    @Test
    public void splashOpensTheNextAdPageThenMain() throws Exception {
        assertEquals(Arrays.asList("SplashSecondAdActivity", "MainActivity"), launch());
        // A second launch moves on to a different splash page.
        assertEquals(Arrays.asList("SplashCommonCSJActivity", "MainActivity"), launch());
        assertEquals(1, AdNumShowDao.getInstance().getNum(28));
        assertEquals(1, AdNumShowDao.getInstance().getNum(1));
        assertEquals("2/1", lastReport());
    }

    @Test
    public void loadAdShowGateDecidesTheAdSetSplash() throws Exception {
        // Index 2 is set before each launch: without the gate the app goes straight to
        // MainActivity, and with the gate SplashADSetActivity opens and counter 100 reaches 1.
        AdNumShowDao.getInstance().updateSplashIndex(2);
        assertEquals(Arrays.asList("MainActivity"), launch());
        AdNumShowDao.getInstance().updateSplashIndex(2);
        AppPrefs.setLoadAdShow(1);
        assertEquals(Arrays.asList("SplashADSetActivity", "MainActivity"), launch());
        assertEquals(1, AdNumShowDao.getInstance().getNum(100));
    }

    @Test
    public void everySplashAtItsCapGoesOnToMain() throws Exception {
        AppPrefs.setLoadAdShow(1);
        for (int i = 0; i < 4; i++) {
            // All four splash entries are capped at 1, and counters 1, 2, 28 and 100 are already
            // at 1, so no splash page opens.
            serverEntry(1, i).addProperty("num", 1);
        }
        for (int counter : new int[]{1, 2, 28, 100}) {
            AdNumShowDao.getInstance().increase(counter);
        }
        assertEquals(Arrays.asList("MainActivity"), launch());
    }

    @Test
    public void emptyAdIdGoesOnToMainUncounted() throws Exception {
        serverEntry(1, 0).addProperty("sdk_ad_id", "");
        // Index 3 with an empty id on the first entry still opens the GDT page, but counter 2
        // stays at 0 and the report is 1/0.
        AdNumShowDao.getInstance().updateSplashIndex(3);
        assertEquals(Arrays.asList("SplashGDTActivity", "MainActivity"), launch());
        assertEquals(0, AdNumShowDao.getInstance().getNum(2));
        assertEquals("1/0", lastReport());
    }
}

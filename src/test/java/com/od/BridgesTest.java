/*
 * Robolectric tests that feed numeric call codes and ValueSets into the SDK's listener bridges,
 * then check which listener method each code reaches and with which arguments. Every listener is a
 * dynamic proxy that logs its calls into calls as the method name plus the shown arguments, so
 * each test ends by comparing that log with the expected order. values packs its slots into a
 * ValueSet by index. send fires codes whose listener methods take no arguments, using a filler
 * ValueSet, and asserts a null result.
 */
package com.od;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.i.g.g.zc;
import com.od.values.ValueSetBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    /**
     * Ordered log of listener calls for the current test; JUnit builds a fresh instance per test,
     * so it starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final Bridge adBridge = ValueSetBuilder.DEFAULT_BRIDGE;
    /**
     * Raw arguments of the latest proxied call, kept so a test can inspect them beyond their
     * printed form.
     */
    private Object[] lastArgs;

    /** A listener that records each callback as name[args]. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            lastArgs = args;
            List<String> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                // The shared view prints as view, a zc argument as ad followed by whether its
                // bridge is adBridge, and anything else through String.valueOf. A null args array,
                // as for no-argument methods, prints as [].
                shown.add(arg == view ? "view" : arg instanceof zc ? "ad" + (((zc) arg).bridge == adBridge) : String.valueOf(arg));
            }
            calls.add(method.getName() + shown);
            return null;
        });
    }

    private static ValueSet values(Object... slots) {
        ValueSetBuilder builder = ValueSetBuilder.create(slots.length);
        for (int i = 0; i < slots.length; i++) {
            builder.putObject(i, slots[i]);
        }
        return builder.build();
    }

    private void send(Bridge bridge, int... codes) {
        for (int code : codes) {
            // The filler slots (view, 3, 7L) must not reach these listeners, since the expected
            // logs show their methods with no arguments.
            assertNull(bridge.call(code, values(view, 3, 7L), Object.class));
        }
    }

    @Test
    public void expressAdCallsReachTheirListeners() {
        // Codes 151101 to 151105 map in order to click, show, render fail, render success and
        // dismiss; the slots after the view carry the arguments.
        Bridge bridge = new com.bytedance.sdk.openadsdk.nr.g.g.g.g(listener(TTNativeExpressAd.AdInteractionListener.class));
        bridge.call(151101, values(view, 2), Void.class);
        bridge.call(151102, values(view, 5), Void.class);
        bridge.call(151103, values(view, "no fill", 40020), Void.class);
        bridge.call(151104, values(view, 320f, 180f), Void.class);
        bridge.call(151105, values(), Void.class);
        new com.bytedance.sdk.openadsdk.nr.g.g.g.zc(listener(TTNativeExpressAd.ExpressAdInteractionListener.class))
                .call(151101, values(view, 1), Void.class);
        Bridge video = new com.bytedance.sdk.openadsdk.nr.g.g.g.i(listener(TTNativeExpressAd.ExpressVideoAdListener.class));
        // Error codes and progress values pass through unchanged: (3, 9) and (1500L, 30000L)
        // appear in the log as sent.
        video.call(152102, values(3, 9), Void.class);
        video.call(152106, values(1500L, 30000L), Void.class);
        send(video, 152101, 152103, 152104, 152105, 152107, 152108);
        assertEquals(Arrays.asList("onAdClicked[view, 2]", "onAdShow[view, 5]", "onRenderFail[view, no fill, 40020]",
                "onRenderSuccess[view, 320.0, 180.0]", "onAdDismiss[]", "onAdClicked[view, 1]", "onVideoError[3, 9]",
                "onProgressUpdate[1500, 30000]", "onVideoLoad[]", "onVideoAdStartPlay[]", "onVideoAdPaused[]",
                "onVideoAdContinuePlay[]", "onVideoAdComplete[]", "onClickRetry[]"), calls);
    }

    @Test
    public void splashCallsHandOverTheAdAroundTheirBridge() {
        Bridge splash = new com.bytedance.sdk.openadsdk.zc.g.g.g.g(listener(CSJSplashAd.SplashAdListener.class));
        // The splash listeners receive the ad as a zc around the very bridge sent in slot 0, which
        // prints as adtrue.
        splash.call(111101, values(adBridge), Void.class);
        splash.call(111102, values(adBridge), Void.class);
        splash.call(111103, values(adBridge, 2), Void.class);
        Bridge eye = new com.bytedance.sdk.openadsdk.zc.g.g.g.i(listener(CSJSplashAd.SplashClickEyeListener.class));
        eye.call(113101, values(adBridge), Void.class);
        send(eye, 113102, 113103);
        Bridge card = new com.bytedance.sdk.openadsdk.zc.g.g.g.zc(listener(CSJSplashAd.SplashCardListener.class));
        card.call(121201, values(adBridge), Void.class);
        // The card bridge takes 121201 for ready-to-show but 112102 and 112103 for click and
        // close, while 112101 does nothing (see the last test).
        send(card, 112102, 112103);
        assertEquals(Arrays.asList("onSplashAdShow[adtrue]", "onSplashAdClick[adtrue]", "onSplashAdClose[adtrue, 2]",
                "onSplashClickEyeReadyToShow[adtrue]", "onSplashClickEyeClick[]", "onSplashClickEyeClose[]",
                "onSplashCardReadyToShow[adtrue]", "onSplashCardClick[]", "onSplashCardClose[]"), calls);
    }

    @Test
    public void drawAndFullScreenCallsReachTheirListeners() {
        send(new com.bytedance.sdk.openadsdk.t.g.g.g.g(listener(TTDrawFeedAd.DrawVideoListener.class)), 171101, 171102);
        send(new com.bytedance.sdk.openadsdk.zy.g.g.g.g(listener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener.class)),
                131101, 131102, 131103, 131104, 131105);
        assertEquals(Arrays.asList("onClick[]", "onClickRetry[]", "onAdShow[]", "onAdVideoBarClick[]", "onAdClose[]",
                "onVideoComplete[]", "onSkippedVideo[]"), calls);
    }

    @Test
    public void playAgainConditionGoesIntoTheBridgeAsCall123101() {
        Bundle bundle = new Bundle();
        // A Bridge proxy stands in for the receiving side, so lastArgs holds the code, the
        // ValueSet and the result class of the call made.
        new com.bytedance.sdk.openadsdk.ql.g.g.g.g.g(listener(Bridge.class)).onConditionReturn(bundle);
        assertEquals(123101, lastArgs[0]);
        assertSame(bundle, ((ValueSet) lastArgs[1]).objectValue(0, Bundle.class));
        assertSame(Void.class, lastArgs[2]);
        // without a bridge the default one takes the call
        new com.bytedance.sdk.openadsdk.ql.g.g.g.g.g(null).onConditionReturn(bundle);
    }

    @Test
    public void unknownCodesAndMissingListenersDoNothing() {
        // 151105 reaches the AdInteractionListener bridge in the first test but not the express
        // one, and code 1 reaches neither.
        send(new com.bytedance.sdk.openadsdk.nr.g.g.g.zc(listener(TTNativeExpressAd.ExpressAdInteractionListener.class)), 151105, 1);
        send(new com.bytedance.sdk.openadsdk.zc.g.g.g.zc(listener(CSJSplashAd.SplashCardListener.class)), 112101);
        // A bridge built around a null listener must take calls without throwing.
        send(new com.bytedance.sdk.openadsdk.nr.g.g.g.g(null), 151101);
        assertTrue(calls.isEmpty());
        // values on a bridge with no listener returns the shared DEFAULT_VALUES instance itself,
        // which is checked by identity.
        assertSame(ValueSetBuilder.DEFAULT_VALUES, new com.bytedance.sdk.openadsdk.t.g.g.g.g(null).values());
    }
}

/*
 * Display-cutout helpers for the player screen. setLayoutInDisplayCutout switches the activity
 * window between drawing into the short-edge cutout area and the default mode. It does nothing
 * below Android P or when no Activity is found for the context. hasNotch uses the platform insets
 * API on Android P and later. On older releases it runs a chain of vendor probes, each of which
 * returns false unless Build.MANUFACTURER matches its string and the vendor query succeeds.
 */
package com.od.player2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class NotchScreenUtil {
    /**
     * The context may be any wrapper; PlayerUtils.findActivity resolves it, and a null result
     * makes the call a no-op.
     */
    public static void setLayoutInDisplayCutout(Context context, boolean enable) {
        Activity activity = PlayerUtils.findActivity(context);
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (enable) {
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //延伸显示区域到刘海
            } else {
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            // Writing the attributes back with setAttributes is what makes the window apply the
            // changed cutout mode.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * On P and later the result is true only if root insets, a cutout and at least one bounding
     * rect are all present; insets are null before the decor view is attached, which yields false.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets == null) {
                return false;
            }
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null) {
                return false;
            }
            if (displayCutout.getBoundingRects().size() <= 0) {
                return false;
            }
        } else if (!isHuaweiNotch(activity) && !isOppoNotch(activity)
                && !isVivoNotch(activity) && !isXiaomiNotch(activity)) {
            return false;
        }

        return true;
    }

    private static boolean isHuaweiNotch(Activity activity) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return false;
        }
        // The vendor class is loaded by reflection so the code runs on devices that lack it; any
        // failure to load or invoke yields false.
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if (HwNotchSizeUtil != null) {
                Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                return (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private static boolean isOppoNotch(Activity activity) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return false;
        }
        // Relies on a system feature flag reported by the package manager; no reflection is
        // needed.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @SuppressLint("PrivateApi")
    private static boolean isXiaomiNotch(Activity activity) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return false;
        }
        // Starts at 0 so a notch is reported only when the property reads exactly 1.
        int result = 0;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties"); //获取系统的属性
            //参数类型
            Class[] typeParams = new Class[2];
            typeParams[0] = String.class;
            typeParams[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", typeParams);
            //参数
            Object[] valuesParams = new Object[2];
            valuesParams[0] = "ro.miui.notch"; // 小米刘海屏参数
            // This is the default getInt returns when the property is missing, which maps to no
            // notch.
            valuesParams[1] = 0;
            result = (int) getInt.invoke(SystemProperties, valuesParams);

        } catch (Exception e) {
            return false;
        }
        return result == 1;
    }

    @SuppressLint("PrivateApi")
    private static boolean isVivoNotch(Activity activity) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return false;
        }
        // Calls a vendor feature query by reflection with a fixed flag argument; a missing class
        // or method yields false.
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            if (FtFeature != null) {
                Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
                return (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

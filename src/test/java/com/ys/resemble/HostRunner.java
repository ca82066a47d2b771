/*
 * Drives the real app inside Robolectric from a scripted list of steps. It keeps its own stack of
 * activity controllers so that starting and finishing activities get the lifecycle calls a device
 * would make. After each step, settle drains the main looper and the app's requests and updates
 * the stack, pause lets app time pass, and printScreen dumps the topmost window's visible ids and
 * texts and saves it as a PNG. Views are looked up across every attached window, newest first, so
 * dialogs and popups are found before the activity beneath them.
 */
package com.ys.resemble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ys.resemble.app.TestAppApplication;
import com.ys.resemble.ui.login.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host that ./start runs: the Application, the launcher activity and each activity it starts in turn.
 * Prints the screen it lands on, saves a PNG of it under target/, then taps each text of target/start-args.txt
 * ("type:TEXT" types TEXT into the first visible text box instead, "seek:ID=N" sets seek bar ID to N and
 * "back" presses the back key). Activities below the top one are paused and stopped, and resumed when it finishes.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {
    /**
     * Activity controllers from bottom to top; the last entry is the resumed activity that back
     * presses and printScreen use.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Counter for PNG names, so each saved screen gets the next screen-N.png.
     */
    private int shot;
    /**
     * How many toasts have been printed so far, so that only newly shown ones are reported.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        File argsFile = new File("target/start-args.txt");
        // Without the file the run still launches the app and prints the first screen, with no
        // steps.
        List<String> taps = argsFile.isFile()
                ? Files.readAllLines(argsFile.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        // The phone is on Wi-Fi, as casting to a TV needs.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Its sdcard holds 16 GB, 6 GB of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 << 20 = 4,194,304 total blocks and 3 << 19 = 1,572,864 free and available ones: three
        // eighths of the total, as 6 is of 16.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 3 << 19, 3 << 19);
        // setup takes the splash activity through create, start and resume before settle follows
        // whatever it launches.
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        settle();
        printScreen();
        for (String text : taps) {
            if (text.isEmpty()) {
                continue;
            }
            if (text.startsWith("type:")) {
                System.out.println("\n>>> type \"" + text.substring(5) + "\"");
                // Only the topmost window is searched, so with a dialog open its text box is used
                // rather than one in the activity behind it.
                EditText box = find(top(), EditText.class);
                if (box == null) {
                    System.out.println("(no visible text box)");
                    continue;
                }
                box.setText(text.substring(5));
                settle();
                pause();
                printScreen();
                continue;
            }
            if (text.startsWith("seek:") || text.equals("back")) {
                System.out.println("\n>>> " + text);
                if (text.equals("back")) {
                    // If the back press finishes the top activity, the following settle destroys
                    // it and resumes the one below.
                    stack.get(stack.size() - 1).get().onBackPressed();
                } else {
                    String[] idAndProgress = text.substring(5).split("=");
                    // The ID part is a resource entry name in the com.refert package; for example,
                    // seek:bar=30 looks up id bar and sets its progress to 30.
                    View bar = find(RuntimeEnvironment.getApplication().getResources().getIdentifier(idAndProgress[0], "id", "com.refert"));
                    if (!(bar instanceof SeekBar)) {
                        System.out.println("(no visible seek bar " + idAndProgress[0] + ")");
                        continue;
                    }
                    ((SeekBar) bar).setProgress(Integer.parseInt(idAndProgress[1]));
                }
                settle();
                pause();
                printScreen();
                continue;
            }
            System.out.println("\n>>> tap \"" + text + "\"");
            View target = find(text);
            if (target == null) {
                System.out.println("(no visible view shows \"" + text + "\")");
                continue;
            }
            // Text often sits in a non-clickable child, so the loop climbs to the nearest
            // clickable ancestor. It stops at a direct child of an AdapterView, whose rows take
            // taps as item clicks instead.
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                // 0 is passed as the row id; the position comes from the list itself.
                list.performItemClick(target, list.getPositionForView(target), 0);
            } else {
                target.performClick();
            }
            settle();
            pause();
            printScreen();
        }
    }

    /** A second of the app's clock passes before the next tap, half of it in real time (for the local servers). */
    private void pause() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
        // The idled time may have fired timers that start or finish activities, so the stack is
        // brought up to date again.
        settle();
    }

    /**
     * Runs the main looper and follows the activities started and finished as the system does: the one below a
     * started activity is paused and stopped; a finished one is destroyed and the one below it resumed.
     */
    @SuppressWarnings("unchecked")
    public void settle() throws Exception {
        // At most 20 rounds run. Each round takes one started intent plus any finished activities,
        // which bounds a chain of activities launching one another.
        for (int i = 0; i < 20; i++) {
            try {
                TestAppApplication.settle();
            } catch (AssertionError e) {
                System.out.println("(requests still running)");
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                // The order mirrors the system: the old top is paused, the new one is created
                // through resumed, and then the old one is stopped.
                if (below != null) {
                    below.pause();
                }
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                stack.add(Robolectric.buildActivity(cls, next).setup());
                if (below != null) {
                    below.stop();
                }
            }
            boolean finished = false;
            // Walking from the top down lets entries be removed without shifting the indexes still
            // to visit.
            for (int j = stack.size() - 1; j >= 0; j--) {
                ActivityController<? extends Activity> activity = stack.get(j);
                if (!activity.get().isFinishing()) {
                    continue;
                }
                finished = true;
                stack.remove(j);
                // After the removal, j equals the size only if the finished activity was on top.
                // In that case the one below is restarted and resumed between the finished one's
                // pause and stop. Finished activities lower down are only destroyed.
                if (j == stack.size()) {
                    activity.pause();
                    if (j > 0) {
                        stack.get(j - 1).restart().resume();
                    }
                    activity.stop();
                }
                activity.destroy();
            }
            // No new activity and none finished means the app has settled.
            if (next == null && !finished) {
                return;
            }
        }
    }

    private List<View> roots() throws Exception {
        // WindowManagerGlobal's private mViews holds the root view of every added window, in the
        // order added. It is copied so that filtering does not touch the framework's own list.
        Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> views = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
        views.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
        return views;
    }

    private View top() throws Exception {
        List<View> roots = roots();
        // The last added window is taken as the one on top.
        return roots.isEmpty() ? null : roots.get(roots.size() - 1);
    }

    private View find(String text) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(int id) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // isShown also checks that every ancestor is visible, which findViewById alone does
            // not.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches a TextView by its exact text, or any view by its content description. Children
        // are tried in order, so the first match found depth-first wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))
                || text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends View> T find(View v, Class<T> type) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void printScreen() throws Exception {
        // When several toasts appeared since the last screen, only the latest one's text is
        // printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        Activity activity = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        System.out.println("=== " + (activity == null ? "(no activity)" : activity.getClass().getSimpleName()));
        View root = top();
        if (root == null) {
            return;
        }
        // A top window that is not the activity's decor view is named, so the output shows what
        // covers the activity.
        if (activity == null || root != activity.getWindow().getDecorView()) {
            System.out.println("(window on top: " + root.getClass().getSimpleName() + ")");
        }
        print(root, "");
        save(root);
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : "#" + name(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are indented only under a printed view, so unnamed wrappers add no
                // levels.
                print(((ViewGroup) v).getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    private void save(View root) {
        try {
            // A view not yet laid out has zero size, and no bitmap can be created for it.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen-" + (shot++) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(saved " + png + ")");
        } catch (Throwable t) {
            System.out.println("(no PNG: " + t + ")");
        }
    }
}

/*
 * Base for the detail-page tests. Before each test it makes RxJava's io and Android main-thread
 * schedulers run work on the calling thread and sets user id 1001. After each test it resets those
 * hooks and stops BackendServer. open builds the activity through its lifecycle and fetches its
 * view model, find and tap search the live window views by text, and idle drains the paused main
 * looper after each action so that posted work has run before the assertions.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.refert.R;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailViewModel;
import com.ys.resemble.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Opens the detail page on the backend stand-in and taps its texts, as a user does. */
public abstract class DetailPage {
    protected VideoPlayDetailActivity activity;
    protected VideoPlayDetailViewModel viewModel;

    @Before
    public void startBackend() throws Exception {
        // Trampoline runs scheduled work on the subscribing thread, so requests finish within the
        // open or tap that started them instead of on other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppPrefs.setUserId(1001);
    }

    @After
    public void stopBackend() {
        // Resetting clears these scheduler hooks and TestAppApplication's subscribe hook so they
        // don't reach another test; the server is stopped so the next application start runs its
        // own.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        BackendServer.stop();
    }

    protected void open(int id, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayDetailActivity.class)
                .putExtra("id", id).putExtra("position", position);
        // setup drives the activity through create, start, resume and visible; the
        // ViewModelProvider over the activity's store then gives back the view model the activity
        // already holds.
        activity = Robolectric.buildActivity(VideoPlayDetailActivity.class, intent).setup().get();
        viewModel = new ViewModelProvider(activity).get(VideoPlayDetailViewModel.class);
        idle();
    }

    String playing() {
        return ((VideoPlayerView) activity.findViewById(R.id.player_view)).getPlayUri();
    }

    protected Intent started() {
        // Each call takes the next started intent off the queue, so it returns null once none
        // remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible view showing text, in the topmost window that has one. */
    protected static void tap(String text) {
        View view = find(text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the matched text to its nearest clickable ancestor, but stops at a list row
        // so that lists get item clicks instead.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // Rows of an AdapterView react through performItemClick with their position rather
            // than performClick; the id passed is 0.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // idle runs the dialogs, posts and results the click queued before the caller checks
        // anything.
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static View find(String text) {
        try {
            // Reads WindowManagerGlobal's private list of window roots by reflection, because
            // dialogs and popups live in windows apart from the activity's.
            Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = (List<View>) field.get(WindowManagerGlobal.getInstance());
            // Walks from the last-added root so that the topmost window wins; a match under a root
            // not attached to a window is skipped.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = find(roots.get(i), text);
                if (view != null && roots.get(i).isAttachedToWindow()) {
                    return view;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so nothing under it can match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must equal the string; a partial match is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

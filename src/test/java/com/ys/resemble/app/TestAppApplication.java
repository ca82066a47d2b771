/*
 * Stands in for the application under Robolectric so each test runs against a freshly started
 * BackendServer and can wait for the app's network work. onCreate starts the server and stores its
 * URL in the prefs. It then installs an RxJava subscribe hook before the parent's start-up code
 * runs, so the start-up Singles are counted too. Tests then call await or settle to drive the
 * paused main looper until that work has answered, and ids to read table contents directly.
 */
package com.ys.resemble.app;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.ys.resemble.data.local.AppDatabase;

import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.PrefsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Robolectric creates this in place of AppApplication (its "Test" + name rule): it starts the backend
 * replacement afresh on a free port and points the base URL setting at it before the start-up calls.
 * It also counts the app's own Single observers still waiting, so tests can wait for the calls to end.
 */
public class TestAppApplication extends AppApplication {
    /**
     * Set on each onCreate from the port BackendServer.start reports; passing 0 lets the system
     * choose a free one.
     */
    public static int backendPort;
    /**
     * settle reads this counter; each onCreate replaces it, so counts left by an earlier
     * application instance don't carry into the next test.
     */
    private static AtomicInteger pending = new AtomicInteger();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate() {
        try {
            backendPort = BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This must come before super.onCreate so the app's start-up requests go to this server's
        // URL.
        PrefsHelper.putString(this, AppPrefs.KEY_PREF_BASE_URL33600, "http://127.0.0.1:" + backendPort + "/");
        // The hook captures this local, so it keeps counting into the counter created for this
        // instance.
        AtomicInteger pending = new AtomicInteger();
        TestAppApplication.pending = pending;
        RxJavaPlugins.setOnSingleSubscribe((Single single, SingleObserver observer) -> {
            // Only observers whose class is in the app's own packages are counted; RxJava's
            // internal operator observers pass through unchanged, so they don't inflate the count.
            if (!observer.getClass().getName().startsWith("com.ys.resemble")) {
                return observer;
            }
            // The count rises at subscribe time, before the reply can arrive, so settle can't see
            // zero while this call is in flight.
            pending.incrementAndGet();
            return new SingleObserver<Object>() {
                public void onSubscribe(Disposable d) {
                    observer.onSubscribe(d);
                }

                public void onSuccess(Object value) {
                    // The decrement sits in finally so a callback that throws still releases its
                    // count; otherwise settle would time out.
                    try {
                        observer.onSuccess(value);
                    } finally {
                        pending.decrementAndGet();
                    }
                }

                public void onError(Throwable e) {
                    try {
                        observer.onError(e);
                    } finally {
                        pending.decrementAndGet();
                    }
                }
            };
        });
        super.onCreate();
    }

    /** Runs the paused main looper every 20 ms until done holds; fails after about 6 s. */
    public static void await(BooleanSupplier done) {
        // 300 rounds with a 20 ms sleep give the roughly 6 s limit; idle runs before the first
        // check, so a condition that already holds returns without sleeping.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until every request the app made has reached its observer. */
    public static void settle() {
        // A Single disposed before it answers never decrements, so settle then waits out the full
        // timeout.
        await(() -> pending.get() <= 0);
    }

    /** The ids in a table of the app's database, in order. */
    public static List<Integer> ids(String table) {
        List<Integer> ids = new ArrayList<>();
        // The table name is pasted into the SQL, so it must be a real table name such as an
        // AppDatabase constant; try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = AppDatabase.getInstance().getReadableDatabase().rawQuery("SELECT id FROM " + table + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }
}

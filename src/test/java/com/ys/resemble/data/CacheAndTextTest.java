/*
 * Checks the disk caches and the text and storage helpers without opening the detail page. It
 * covers object and image loaders from CacheProvider and ModelLoaderFactory, StorageUtils size
 * formatting and SD card reporting, and AppUtil's score and highlight spans. Each test builds its
 * own inputs. The image test serves a generated PNG from a local HttpServer and polls the main
 * looper until the loader can return it.
 */
package com.ys.resemble.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;

import com.od.cache.CacheProvider;
import com.refert.R;
import com.sun.net.httpserver.HttpServer;
import com.ys.resemble.app.TestAppApplication;
import com.ys.resemble.entity.table.VideoSkipEntry;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.BookSearchStyleSpan;
import com.ys.resemble.util.StorageUtils;
import com.ys.resemble.widgets.cache.model.ModelLoader;
import com.ys.resemble.widgets.cache.model.ModelLoaderFactory;
import com.ys.resemble.widgets.cache.model.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class CacheAndTextTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void diskCacheMissesUnsavedKeyAndRefusesNull() {
        assertTrue(CacheProvider.getCache(app).getCacheList("never saved", String.class).isEmpty());
        assertThrows(NullPointerException.class, () -> CacheProvider.getCache(app).saveCache("k", (Object) null));
    }

    @Test
    public void normalLoaderKeepsObjectsUntilCleared() {
        ModelLoaderFactory factory = new ModelLoaderFactory(app);
        String dir = new File(app.getCacheDir(), "normal").getPath();
        ModelLoader<Object> loader = factory.getLoader(dir, Type.NORMAL);
        // The factory returns the same loader for the same directory and type, so callers share
        // one cache per directory.
        assertSame(loader, factory.getLoader(dir, Type.NORMAL));
        VideoSkipEntry skip = new VideoSkipEntry();
        skip.setProgress_end(60);
        assertTrue(loader.saveCache("skip", skip));
        // The entry read back by class carries the saved 60; after clear, the same key reads null.
        assertEquals(60, loader.getObjCache("skip", VideoSkipEntry.class).getProgress_end());
        loader.clear();
        assertNull(loader.getObjCache("skip", VideoSkipEntry.class));
    }

    /**
     * Native graphics mode lets Bitmap.compress write real PNG bytes, so the loader can decode a
     * 3-pixel-wide image back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageLoaderKeepsDownloadedImage() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 on the loopback address lets the system pick a free port; the handler sends the
        // PNG with its exact length and closes the exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            ModelLoader<Bitmap> loader = new ModelLoaderFactory(app).getLoader(new File(app.getCacheDir(), "img").getPath(), Type.IMAGE);
            // Before saveImage the URL has no cached image; saveImage doesn't make it readable at
            // once, so the test polls with await for up to about 6 s.
            assertNull(loader.getImage(url));
            loader.saveImage(url);
            TestAppApplication.await(() -> loader.getImage(url) != null);
            assertEquals(3, loader.getImage(url).getWidth());
        } finally {
            // stop(0) closes the server without waiting; it runs in finally so a failed assertion
            // doesn't leave the port open.
            server.stop(0);
        }
    }

    @Test
    public void storageSizes() {
        // Sizes step by 1024 and show two decimals: 1536 / 1024 = 1.5 gives 1.50KB, 3 << 20 is 3 ×
        // 1024² and 2 << 30 is 2 × 1024³.
        assertEquals("512.00B", StorageUtils.formatSize(512));
        assertEquals("1.50KB", StorageUtils.formatSize(1536));
        assertEquals("3.00MB", StorageUtils.formatSize(3L << 20));
        assertEquals("2.00GB", StorageUtils.formatSize(2L << 30));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The card reports 1000 blocks, 400 free and 400 available; with 4096-byte blocks, used is
        // (1000 − 400) × 4096 and free is 400 × 4096, both formatted by the platform Formatter.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        assertEquals(Formatter.formatFileSize(app, 600 * 4096L), StorageUtils.getSdcardUsedSize(app));
        assertEquals(Formatter.formatFileSize(app, 400 * 4096L), StorageUtils.getSdcardFreeSize(app));
    }

    @Test
    public void storageSizesOfNothingOrNoCard() {
        assertEquals("0B", StorageUtils.formatSize(0));
        // With the card removed, both readers return a fixed message instead of a size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("sdcard unable!", StorageUtils.getSdcardUsedSize(app));
        assertEquals("sdcard unable!", StorageUtils.getSdcardFreeSize(app));
    }

    @Test
    public void scoreDecimalsDrawnSmaller() {
        // formatScore trims the padding, leaving a string of length 3; one RelativeSizeSpan covers
        // indexes 1 to 3, the point and the decimal digit, while the whole digit keeps full size.
        SpannableString score = AppUtil.formatScore(" 8.5 ");
        RelativeSizeSpan[] spans = score.getSpans(0, score.length(), RelativeSizeSpan.class);
        assertEquals("8.5", score.toString());
        assertEquals(1, spans.length);
        assertEquals(1, score.getSpanStart(spans[0]));
        assertEquals(3, score.getSpanEnd(spans[0]));
    }

    @Test
    public void highlightMarksEveryMatchIgnoringCase() {
        // Matching ignores case, so Go, go and GO all match; the third match starts at index 6.
        SpannableString text = AppUtil.highlight("Go go GO!", "go");
        BookSearchStyleSpan[] spans = text.getSpans(0, text.length(), BookSearchStyleSpan.class);
        assertEquals(3, spans.length);
        assertEquals(6, text.getSpanStart(spans[2]));
        TextPaint paint = new TextPaint();
        // Applying a span's draw state sets the paint to the app's highlight colour resource.
        spans[0].updateDrawState(paint);
        assertEquals(app.getColor(R.color.color_42BD56), paint.getColor());
    }

    @Test
    public void textHelpersTakeEmptyOrMissingValues() {
        // A score with no decimal point gets no span, null text gives an empty string, and an
        // empty keyword marks nothing.
        assertEquals(0, AppUtil.formatScore("9").getSpans(0, 1, Object.class).length);
        assertEquals("", AppUtil.formatScore(null).toString());
        assertEquals(0, AppUtil.highlight("Go", "").getSpans(0, 2, Object.class).length);
        assertEquals("", AppUtil.highlight(null, "go").toString());
    }
}

/*
 * Robolectric tests of the player plumbing. They cover how the texture render view sizes itself
 * for portrait and landscape video, and whether DataSourceProvider's HTTP sources send the extra
 * headers and the user agent to a real local server. They also check that PlayerLog writes under
 * the DKPlayer tag once logging is enabled in PlayerSettings.
 */
package com.od;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.od.player.DataSourceProvider;
import com.od.player2.PlayerLog;
import com.od.render.TextureRenderViewFactory;
import com.sun.net.httpserver.HttpServer;
import com.ys.resemble.exo.dkPlayer.player.PlayerSettings;
import com.ys.resemble.exo.dkPlayer.render.IRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures against an exact 1080 by 600 parent and returns the result as WIDTHxHEIGHT.
     */
    private static String measure(IRenderView renderView) {
        View view = renderView.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void renderViewCropsPortraitAndFitsLandscapeVideo() {
        IRenderView renderView = TextureRenderViewFactory.create().createRenderView(context);
        renderView.setVideoSize(720, 1280);
        renderView.setScaleType(0);
        // Scale type 0 with a 720x1280 video keeps the full width and scales the height to 1080 *
        // 1280 / 720 = 1920, overflowing the 600-pixel parent.
        assertEquals("1080x1920", measure(renderView));
        renderView.setVideoSize(1280, 720);
        // Landscape 1280x720 fits the height instead: 600 * 1280 / 720 = 1066.7, measured as 1067.
        // A 0x0 size then leaves that measurement unchanged.
        assertEquals("1067x600", measure(renderView));
        renderView.setVideoSize(0, 0);
        assertEquals("1067x600", measure(renderView));
    }

    @Test
    public void dataSourceSendsTheHeaders() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The server echoes the request's Referer and User-Agent headers as the body,
            // separated by a space.
            byte[] body = (exchange.getRequestHeaders().getFirst("Referer") + " "
                    + exchange.getRequestHeaders().getFirst("User-Agent")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DataSource source = new DataSourceProvider(context, Collections.singletonMap("Referer", "http://site/"))
                    .getDataSourceFactory().createDataSource();
            source.open(new DataSpec(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/v.m3u8")));
            byte[] buffer = new byte[100];
            int read = source.read(buffer, 0, buffer.length);
            source.close();
            // The Referer comes from the map handed to DataSourceProvider, and the User-Agent is
            // expected to be com.refert.
            assertEquals("http://site/ com.refert", new String(buffer, 0, read, StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void playerLogWritesWhenTheConfigEnablesIt() {
        // With enableLog set, debug and error each produce one entry under the DKPlayer tag, in
        // call order.
        PlayerSettings.getConfig().enableLog = true;
        PlayerLog.debug("prepared");
        PlayerLog.error("failed");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DKPlayer");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("failed", logs.get(1).msg);
    }
}

// Stand-in for the ExoUserPlayer video view (not served here): keeps its resize mode, URL and position, plays nothing.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

/** Shows the URL it was given in place of the picture. */
public class VideoPlayerView extends FrameLayout {
    private final TextView uriText;
    private int resizeMode;
    private String playUri;
    private long position;
    private DataSourceListener dataSourceListener;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        uriText = new TextView(context);
        uriText.setTextColor(Color.WHITE);
        addView(uriText);
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** Starts the URL from the beginning. */
    public void setPlayUri(String uri) {
        playUri = uri;
        position = 0;
        uriText.setText(uri);
    }

    /** The source the player would load its URLs through. */
    public void setDataSourceListener(DataSourceListener listener) {
        dataSourceListener = listener;
    }

    public DataSourceListener getDataSourceListener() {
        return dataSourceListener;
    }

    public String getPlayUri() {
        return playUri;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Called (known by this name only) by the play gate before a reward video; the stand-in plays nothing to hold. */
    public void OooO0o0(int state) {
    }
}

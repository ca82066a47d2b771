/*
 * Offers display and sound settings over a video player. Four options set the player's resize
 * mode, one seek bar sets the music stream volume and another sets the activity window's screen
 * brightness. The constructor reads the current volume, brightness and resize mode to place the
 * bars and highlight the active option, and only then attaches the listeners. Volume maps between
 * a 0..100 bar and the stream's 0..max range, and brightness maps between a 0..255 bar and the
 * window's 0..1 value. onClick keeps the four option colors in step with the mode it sets.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.refert.R;
import com.ys.resemble.ui.mine.DownloadVideoPlayActivity;

/**
 * @Description 更多弹出的Popup Window 设置中
 */
public class VideoMorePopup extends PopupWindow implements View.OnClickListener {

    /**
     * onClick recolors all four option texts together, so at most one shows the highlight color
     * after any tap.
     */
    private TextView normalText, fillText, size16Text, size4Text;
    private VideoPlayerView playerView;
    private Context context;
    private SeekBar brightSeekBar, volumeSeekBar;
    private AudioManager audioManager;
    /**
     * maxVolume is the music stream's maximum and scales the bar value on every volume change.
     * originalVolume holds the level read at construction.
     */
    private int maxVolume, originalVolume = -1;
    /**
     * This is the window brightness read at construction, normalized before it places the
     * brightness bar.
     */
    private float originalBrightness = -1;

    public VideoMorePopup(final DownloadVideoPlayActivity activity, final Context context, final VideoPlayerView playerView) {
        super(context);

        this.context = context;
        this.playerView = playerView;

        //初始化声音、亮度seekbar
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // A value of zero or below, such as the window's no-override value, becomes 0.5. A value
        // above 0 but under 0.01 is raised to 0.01. For example, -1 becomes 0.5, which places the
        // bar at 127.
        originalBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (originalBrightness <= 0.00f) {
            originalBrightness = 0.50f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_download_set_more, null);

        normalText = view.findViewById(R.id.tv_normal);
        fillText = view.findViewById(R.id.tv_fill);
        size16Text = view.findViewById(R.id.tv_size_16);
        size4Text = view.findViewById(R.id.tv_size_4);
        volumeSeekBar = view.findViewById(R.id.seekBarVolume);
        brightSeekBar = view.findViewById(R.id.seekBarBright);

        normalText.setOnClickListener(this);
        fillText.setOnClickListener(this);
        size16Text.setOnClickListener(this);
        size4Text.setOnClickListener(this);

        //按当前缩放模式高亮对应选项
        if (playerView.getResizeMode() == 4) {
            // Mode 4 marks normal, 3 marks fill, 0 marks size16 and 1 marks size4. Any other mode
            // leaves every option in its layout color.
            normalText.setTextColor(context.getResources().getColor(R.color.color_42BD56));
        } else if (playerView.getResizeMode() == 3) {
            fillText.setTextColor(context.getResources().getColor(R.color.color_42BD56));
        } else if (playerView.getResizeMode() == 0) {
            size16Text.setTextColor(context.getResources().getColor(R.color.color_42BD56));
        } else if (playerView.getResizeMode() == 1) {
            size4Text.setTextColor(context.getResources().getColor(R.color.color_42BD56));
        }

        // Progress is set before the listeners are attached, so placing the bars does not write
        // volume or brightness back. For example, volume 7 of 15 gives 7*100/15 = 46.
        volumeSeekBar.setProgress(originalVolume * 100 / maxVolume);
        brightSeekBar.setProgress((int) (originalBrightness * 255));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Integer division maps the bar back to a stream level, e.g. 46*15/100 = 6.
                // FLAG_PLAY_SOUND asks the system to play a feedback tone on the change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * maxVolume / 100, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The raw 0..255 progress is passed on, and setBrightness does the scaling.
                setBrightness(context, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setContentView(view);
        // The width wraps the content and the height fills the screen. The popup does not take
        // focus, and its content view requests fullscreen, hidden navigation and sticky immersive
        // mode.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
        getContentView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //计算宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The content is first measured at its natural size with UNSPECIFIED specs. The soft
        // keyboard is kept hidden, and update applies the window settings changed above.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        update();
    }

    /**
     * 设置屏幕亮度
     */
    public void setBrightness(Context context, int brightness) {
        // The context must be an Activity, since its window's attributes are changed here. The
        // seek bar listener passes the constructor's context.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of -1 hands brightness back to the system. Any other value is scaled from 0..255
        // to 0..1, with 0 or below raised to 1: 0 gives 1/255 and 255 gives 1.0.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        // The edited attributes must be set back on the window for the new brightness to apply.
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Each option toggles. Tapping the option whose mode is already active turns every option
        // white and sets mode 4. Otherwise the tapped option alone is highlighted and its mode is
        // set: normal 4, fill 3, size16 0, size4 1.
        switch (v.getId()) {
            case R.id.tv_normal:
                // Tapping normal while mode 4 is active leaves the mode at 4 but clears every
                // highlight, so no option appears selected.
                if (playerView.getResizeMode() == 4) {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                } else {
                    normalText.setTextColor(context.getResources().getColor(R.color.color_42BD56));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }
                break;
            case R.id.tv_fill:
                if (playerView.getResizeMode() == 3) {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                } else {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.color_42BD56));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(3);
                }
                break;
            case R.id.tv_size_16:
                if (playerView.getResizeMode() == 0) {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                } else {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.color_42BD56));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(0);
                }
                break;
            case R.id.tv_size_4:
                if (playerView.getResizeMode() == 1) {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                } else {
                    normalText.setTextColor(context.getResources().getColor(R.color.white));
                    fillText.setTextColor(context.getResources().getColor(R.color.white));
                    size16Text.setTextColor(context.getResources().getColor(R.color.white));
                    size4Text.setTextColor(context.getResources().getColor(R.color.color_42BD56));
                    playerView.setResizeMode(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Android 7.0 及以上，按锚点在屏幕中的位置重新计算弹窗高度后再显示
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height is the screen height minus the anchor's visible bottom
        // plus 100 pixels, e.g. 1920 - 600 + 100 = 1420.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }
}

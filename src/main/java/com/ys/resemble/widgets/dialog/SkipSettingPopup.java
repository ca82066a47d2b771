/*
 * Edits the skip-head and skip-end values stored for one video id. The constructor loads any saved
 * entry from VideoSkipDao into two seek bars. Each bar's listener mirrors its progress into a text
 * view as a plain integer. The confirm button parses those texts back: a positive value on either
 * side saves an entry and posts it in a SkipSettingEvent, while zero on both removes any saved
 * entry and posts the event with null. The confirm and cancel buttons both close the popup.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.data.local.VideoSkipDao;
import com.ys.resemble.entity.table.VideoSkipEntry;
import com.ys.resemble.event.SkipSettingEvent;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;

import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * @Description 弹出的Popup Window
 */
public class SkipSettingPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The confirm handler reads the chosen values only from these texts, not from the seek bars,
     * so each must hold an integer string when it runs.
     */
    private TextView headText, endText;
    private SeekBar headSeekBar, endSeekBar;
    private Button cancelButton, sureButton;

    public SkipSettingPopup(final VideoPlayDetailActivity activity, final Context context, final int id) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_skip_head_end, null);

        headText = view.findViewById(R.id.tv_head);
        endText = view.findViewById(R.id.tv_end);
        headSeekBar = view.findViewById(R.id.seekBarHead);
        endSeekBar = view.findViewById(R.id.seekBarEnd);
        cancelButton = view.findViewById(R.id.btn_cancel);
        sureButton = view.findViewById(R.id.bt_sure);

        // Only the first stored entry for the id is used. With none stored, the bars and texts
        // keep their layout values.
        List<VideoSkipEntry> skipList = VideoSkipDao.getInstance().queryItemSkipVideo(id);
        if (skipList.size() > 0) {
            headSeekBar.setProgress(skipList.get(0).getProgress_head());
            endSeekBar.setProgress(skipList.get(0).getProgress_end());
            // The texts are filled by hand here because the bar listeners are attached only
            // afterwards, so setProgress above does not update them.
            headText.setText(skipList.get(0).getProgress_head() + "");
            endText.setText(skipList.get(0).getProgress_end() + "");
        }

        // Progress is written unchanged, e.g. 35 becomes "35", which the confirm button later
        // parses.
        headSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                headText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        endSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                endText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A value above zero on either side keeps the setting. For example, head 0 with
                // end 20 still saves an entry whose head is 0.
                if (Integer.parseInt(headText.getText().toString()) > 0 || Integer.parseInt(endText.getText().toString()) > 0) {

                    VideoSkipEntry entry = new VideoSkipEntry();
                    entry.setId(id);
                    entry.setProgress_head(Integer.parseInt(headText.getText().toString()));
                    entry.setProgress_end(Integer.parseInt(endText.getText().toString()));
                    VideoSkipDao.getInstance().insertSkipVideo(entry);

                    // Listeners receive the entry just built, carrying the id and both values.
                    RxBus.getDefault().post(new SkipSettingEvent(entry));

                    ToastUtils.showShort("片头尾设置成功");
                } else {
                    // The delete runs only for an id that has a stored entry. The event then
                    // carries null in place of an entry, whether or not anything was deleted.
                    if (VideoSkipDao.getInstance().isExist(id)) {
                        VideoSkipDao.getInstance().deleteSkipVideoById(id);
                    }

                    RxBus.getDefault().post(new SkipSettingEvent(null));

                }

                dismiss();

            }
        });

        setContentView(view);
        // The width wraps the content and the height fills the screen. The popup does not take
        // focus, and the system UI flags on its content view request fullscreen, hidden navigation
        // and sticky immersive mode.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

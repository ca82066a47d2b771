/*
 * Shows a side list of playback sources built from M3U8JsonEntry items and reports a new choice
 * over RxBus. The constructor marks only the entry at currentIndex as checked and builds a
 * VideoLandSelectorPlayAdapter on that list. A tap on a different row dismisses the popup, moves
 * the check mark and posts a VideoSourceSelectEvent carrying the tapped index.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.refert.R;
import com.ys.resemble.entity.M3U8JsonEntry;
import com.ys.resemble.event.VideoSourceSelectEvent;

import java.util.List;

/**
 * 视频播放网址源选择
 */
public class VideoLandSelectorPopup extends PopupWindow {

    private RecyclerView recyclerView;

    public VideoLandSelectorPlayAdapter adapter;

    public VideoLandSelectorPopup(Context context, List<M3U8JsonEntry> m3U8Entries, int currentIndex, TextView playerTxt) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_land_selector_play, null);
        recyclerView=view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // m3U8Entries must not be null, since its size is read here first.
        Log.d("devlog","数据为："+m3U8Entries.size());
        // The check flags are written into the passed-in entries, so the caller's list sees them;
        // a currentIndex outside 0..size-1 leaves every entry unchecked.
        for(int i = 0; i< m3U8Entries.size(); i++){
            if(currentIndex==i){
                m3U8Entries.get(i).setCheck(true);
            }else{
                m3U8Entries.get(i).setCheck(false);
            }
        }

        adapter=new VideoLandSelectorPlayAdapter(context, m3U8Entries);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoLandSelectorPlayAdapter.onItemClickListener() {
            @Override
            public void itemClick(int index) {
                    // currentIndex is the constructor argument and a tap never changes it. Tapping
                    // the current row does nothing and the popup stays open; for example, with
                    // currentIndex 1, index 1 is ignored and index 2 posts an event.
                    if (currentIndex != index) {
                        dismiss();

                        adapter.updateCheckedItem(m3U8Entries, index);
                        // Subscribers receive only the index, so they must map it back into their
                        // own copy of the source list.
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new VideoSourceSelectEvent(index));
                    }
            }
        });
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // Outside touches are enabled without taking focus, so a touch outside can dismiss the
        // list while the window holds no input focus.
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
        final View contentView = getContentView();
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        view.measure(0,0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        update();
    }
    /**
     * On API 24 and above the height is reset to the screen height minus the anchor's visible
     * bottom plus 100 pixels; for example, 1920 - 300 + 100 = 1720.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //针对7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }
}

/*
 * Shows a full-screen episode picker for a short video: the header shows the title and either the
 * total episode count or the latest episode reached, and a list shows the episodes with the
 * current one checked. The list passed in is kept by reference, so the check flags set here change
 * the caller's VideoBean objects. Picking an episode closes the popup, moves the check in the
 * adapter and posts a PlayEpisodeEvent on RxBus. Tapping the top area only closes it.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.event.PlayEpisodeEvent;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.StringUtils;

/**
 * @Description 选集
 */
public class ShortVideoSetNumPopup extends PopupWindow {


    private RecyclerView recyclerView;
    private TextView nameText, setNumText;
    public ShortVideoListAdapter adapter;

    /**
     * After the constructor runs, this holds the caller's list itself, not a copy, and both the
     * adapter and updateCheck work on it.
     */
    private List<VideoBean> videoList = new ArrayList<>();


    public ShortVideoSetNumPopup(final Context context, List<VideoBean> list, final int position, RecommandVideosEntity videosEntity) {
        super(context);

        this.videoList = list;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_short_video_set_num, null);
        recyclerView = view.findViewById(R.id.rv_list);
        nameText = view.findViewById(R.id.tv_collection_name);
        setNumText = view.findViewById(R.id.tv_set_num1);

        //设置影片名
        nameText.setText(videosEntity.getVod_name());
        //是否完结
        if (videosEntity.getVod_isend() == 1) {
            // A Vod_isend of 1 shows the total count; any other value shows the serial count
            // instead.
            setNumText.setText(videosEntity.getVod_total() + "集全");
        } else {
            setNumText.setText("更新至" + videosEntity.getVod_serial() + "集");
        }

        //简介
        ExpandableTextView expandableTextView = view.findViewById(R.id.expand_text_view);
        // The blurb is set only when StringUtils.isEmpty returns false for it. Otherwise the view
        // keeps its layout text.
        if (!StringUtils.isEmpty(videosEntity.getVod_blurb())) {
            expandableTextView.setText(videosEntity.getVod_blurb());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only the item at position is checked. If position is outside 0..size-1, every item ends
        // up unchecked.
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }

        adapter = new ShortVideoListAdapter(context, videoList, videosEntity);
        recyclerView.setAdapter(adapter);
        // The click dismisses first, then moves the check to the tapped item, then posts the item
        // index together with the view shape the adapter reports.
        adapter.setOnItemClickListener(new ShortVideoListAdapter.onItemClickListener() {
            @Override
            public void itemClick(int itemPosition, int viewShape) {
                dismiss();
                adapter.updateCheck(videoList, itemPosition);
                RxBus.getDefault().post(new PlayEpisodeEvent(viewShape, itemPosition));
            }
        });

        view.findViewById(R.id.rl_top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        setContentView(view);
        // Both sides fill the parent, so the background color covers the screen. With outside
        // touch on and a background drawable set, a touch outside the content dismisses the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_shop_anim);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));

        // This runs after all setup, so the list opens with the passed position checked and
        // scrolled into view.
        adapter.updateCheck(videoList, position);
        recyclerView.scrollToPosition(position);
    }

    /**
     * Android 7.0 及以上，按锚点在屏幕中的位置重新计算弹窗高度后再显示
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height becomes the screen height minus the bottom of the
        // anchor's visible area plus 100 pixels, e.g. 1920 - 600 + 100 = 1420. Earlier versions
        // keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }
}

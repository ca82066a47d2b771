/*
 * Shows a full-screen episode list for a variety show, with a toggle that reverses its order. The
 * caller's list is copied into videoList, so reversing the copy leaves the caller's order alone,
 * though both lists share the same VideoBean objects and their check flags. Picking an item closes
 * the popup and maps that item back to its index in the caller's list by collection. It then
 * refreshes the adapter and posts that index in a PlayPositionEvent.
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

import com.refert.R;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.event.PlayPositionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * @Description 视频详情界面综艺选集
 */
public class VarietySetNumPopup extends PopupWindow {

    private RecyclerView recyclerView;
    private TextView sortText;
    public VarietyAdapter adapter;

    /**
     * This copy is the only list that gets reversed, so its indices can differ from the caller's.
     */
    private List<VideoBean> videoList = new ArrayList<>();

    public VarietySetNumPopup(final Context context, final List<VideoBean> list, final String cid, final String vid, final int position) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_variety_set_num, null);
        recyclerView = view.findViewById(R.id.rv_list);
        sortText = view.findViewById(R.id.tv_sort);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only the item at position is checked. This runs on the caller's objects before the copy
        // is made, so the copy sees the same flags.
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        videoList.addAll(list);

        adapter = new VarietyAdapter(context, videoList, cid);
        recyclerView.setAdapter(adapter);
        // Scrolling uses position directly because videoList is still in the caller's order at
        // this point.
        recyclerView.scrollToPosition(position);

        adapter.setOnItemClickListener(new VarietyAdapter.onItemClickListener() {
            @Override
            public void itemClick(int itemPosition) {
                dismiss();
                // The index defaults to 0 when no collection matches, and when several match the
                // last one wins. For example, after reversing five items, itemPosition 0 holds the
                // caller's item 4, so 4 is posted.
                int clickPosition = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (videoList.get(itemPosition).getCollection() == list.get(i).getCollection()) {
                        clickPosition = i;
                    }
                }
                adapter.refreshData(videoList, itemPosition);
                RxBus.getDefault().post(new PlayPositionEvent(clickPosition));
            }
        });

        view.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.ll_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sort text's enabled state is the only record of the current order. Each tap
                // flips it, reverses videoList in place and returns to the top of the list.
                if (sortText.isEnabled()) {
                    sortText.setEnabled(false);
                    sortText.setText("正序");
                } else {
                    sortText.setEnabled(true);
                    sortText.setText("倒序");
                }
                Collections.reverse(videoList);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_shop_anim);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));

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

/*
 * Inflates pop_layout_video_comment into a wrap-sized popup. Its reply and copy taps go, together
 * with the comment item given at construction, to the OperateType set later. Taps made before
 * setOperateType, or with none set, do nothing.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.refert.R;
import com.ys.resemble.ui.homecontent.videodetail.VideoCommentItemViewModel;

/**
 * The operations on a comment: row 0 replies to it, row 1 copies its text.
 */
public class VideoCommentPop extends PopupWindow {

    private OperateType operateType;

    public VideoCommentPop(Context context, VideoCommentItemViewModel item) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_comment, null);
        view.findViewById(R.id.tv_reply).setOnClickListener(v -> operate(item, 0));
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> operate(item, 1));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key dismiss the popup. The
        // background drawable is set as well, because older platform versions only dismiss on an
        // outside touch when a background is present.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
    }

    public void setOperateType(OperateType operateType) {
        this.operateType = operateType;
    }

    private void operate(VideoCommentItemViewModel item, int position) {
        if (operateType != null) {
            operateType.operate(item, position);
        }
    }

    /** position is the chosen row. */
    public interface OperateType {
        void operate(VideoCommentItemViewModel entry, int position);
    }
}

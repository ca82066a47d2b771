/*
 * Shows a full-screen prompt with a close button and a submit button. Close only dismisses. Submit
 * dismisses and then starts FeedbackActivity with an int extra "flag" of 2.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.ui.mine.feedback.FeedbackActivity;

public class FeedbackOncePopup extends PopupWindow {

    private ImageView closeButton;
    private TextView submitButton;

    public FeedbackOncePopup(final Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_show_feedback_once, null);
        closeButton = view.findViewById(R.id.iv_feedback_close);
        submitButton = view.findViewById(R.id.tv_feedback_submit);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the activity starts, so the prompt is already gone when
                // the user comes back.
                dismiss();

                Intent intent=new Intent(context, FeedbackActivity.class);
                intent.putExtra("flag",2);
                context.startActivity(intent);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // Outside touches are ignored while the popup takes focus, so it closes only through its
        // buttons or the back key.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background1));
    }

    /**
     * On API 24 and above the height is reset to the screen height minus the anchor's visible
     * bottom plus 100 pixels; for example, 2000 - 500 + 100 = 1600.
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

/*
 * Binds comment rows and wires each row's filter view to open a VideoCommentPop anchored just
 * below it. When the pop reports an operation, the adapter dismisses the pop and broadcasts a
 * CommentOperateEvent over RxBus, so a subscriber of that event carries out the operation, not the
 * adapter.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.ys.resemble.event.CommentOperateEvent;
import com.ys.resemble.widgets.dialog.VideoCommentPop;

import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.ConvertUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class CommentListAdapter extends BindingRecyclerViewAdapter {
    public Context context;
    VideoCommentPop popupWindow;
    public CommentListAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindBinding(@NonNull ViewDataBinding binding, int bindingVariable, int layoutRes, int position, Object item) {
        super.onBindBinding(binding, bindingVariable, layoutRes, position, item);
        // Every bound item must be a VideoCommentItemViewModel, or this cast throws
        // ClassCastException.
        VideoCommentItemViewModel comment= (VideoCommentItemViewModel) item;
        View rl_filter=binding.getRoot().findViewById(R.id.rl_filter);
        // The listener is set again on every bind, which replaces the one left by a recycled row's
        // previous item, so a click always uses the current comment.
        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click creates a new pop and stores it in the shared field, so the callback
                // below dismisses whatever pop the field holds when the operation fires.
                popupWindow = new VideoCommentPop(context,comment);
                popupWindow.showAsDropDown(view, ConvertUtils.dp2px(-35.0f), 0);
                popupWindow.setOperateType(new VideoCommentPop.OperateType() {
                    @Override
                    public void operate(VideoCommentItemViewModel entry, int position) {
                        popupWindow.dismiss();
                        RxBus.getDefault().post(new CommentOperateEvent(entry,position));
                    }
                });
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}

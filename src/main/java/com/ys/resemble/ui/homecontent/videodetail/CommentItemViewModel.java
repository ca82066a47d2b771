/*
 * Builds one reply row under a comment. The constructor HTML-escapes the reply's nickname and
 * content, wraps each in a font colour tag, and parses the joined HTML into contentSpanned. Its
 * reply command stores this row in the parent's selectedReply and posts the tapped view, but only
 * when AppPrefs.getUserId() equals the reply's user_id.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.DiscussListEntry;
import com.ys.resemble.util.AppPrefs;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CommentItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public int index;
    public ObservableField<Spanned> contentSpanned = new ObservableField<>();
    String nicknameHtml = "";
    String contentHtml = "";
    public DiscussListEntry entry;
    /**
     * index is the reply's place in its comment's reply list, and parentPosition is that comment's
     * place in the outer list.
     */
    public int parentPosition;
    public CommentItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, DiscussListEntry entry, int position,int parentPosition) {
        super(viewModel);
        this.entry=entry;
        this.index=position;
        this.parentPosition=parentPosition;
        // String.valueOf turns a null nickname into the text null instead of throwing, and
        // htmlEncode stops markup in user text from being parsed by Html.fromHtml.
        nicknameHtml="<font color=\"#999999\">" + TextUtils.htmlEncode(String.valueOf(entry.getNickname())) + "</font>";
        contentHtml="<font color=\"#000000\">：" + TextUtils.htmlEncode(String.valueOf(entry.getContent())) + "</font>";
        contentSpanned.set(Html.fromHtml(nicknameHtml+contentHtml));
    }

    public BindingCommand replyCommand = new BindingCommand<View>(view -> {
        if (AppPrefs.getUserId()==entry.getUser_id()){
            viewModel.selectedReply.set(CommentItemViewModel.this);
            viewModel.showReplyPopEvent.postValue(view);
        }
    });

}

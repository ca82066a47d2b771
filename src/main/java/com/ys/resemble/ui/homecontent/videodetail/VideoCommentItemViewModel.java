/*
 * Turns one top-level comment into display state: nickname, relative creation time, avatar, the
 * content with its first web link made clickable, and a nested list of reply rows built from the
 * comment's embedded discuss list. Its commands route taps back to the parent view model. A reply
 * goes out as a CommentReplyEvent carrying this comment and its list position, a link tap goes out
 * as openLinkEvent, and the more command asks for further replies after the last one held.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.CommentListVideoEntry;
import com.ys.resemble.entity.DiscussListEntry;
import com.ys.resemble.event.CommentReplyEvent;
import com.ys.resemble.util.AppUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.TimeUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VideoCommentItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableField<String> createTime = new ObservableField<>();
    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableField<String> extraText = new ObservableField<>();
    public ObservableField<String> placeholderText = new ObservableField<>();
    public ObservableField<String> discussCountText= new ObservableField<>();
    public ObservableField<Boolean> showMore=new ObservableField<>(false);
    public ObservableField<Boolean> noReplies=new ObservableField<>(false);
    public ObservableField<Boolean> hasReplies=new ObservableField<>(true);
    /**
     * replyCount and discussList hold the replies that came with the entry. moreCommand passes
     * replyCount on and pages from the last element of discussList, and this class never updates
     * either after construction.
     */
    public int replyCount = 0;
    public List<DiscussListEntry> discussList = new ArrayList<>();
    public ObservableField<SpannableStringBuilder> contentSpanned = new ObservableField<>();
    public ObservableList<CommentItemViewModel> replies = new ObservableArrayList<>();
    /**
     * Every reply row uses the same second-level comment layout, bound to the viewModel variable.
     */
    public ItemBinding<CommentItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_comment_video_second_item));

    /**
     * Holds the first URL matched in the content; the clickable span reads it on tap and
     * linkCommand checks it.
     */
    private String linkUrl = "";
    public CommentListVideoEntry entry;
    public Drawable backgroundDrawable;
    public int position;

    public VideoCommentItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, CommentListVideoEntry entry, int position) {
        super(viewModel);
        this.entry = entry;
        this.position = position;
        nickname.set(entry.getUser_info().getNickname());
        try {
            // If the timestamp fails to parse, the stack trace is printed and createTime stays
            // null.
            createTime.set(TimeUtils.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(entry.getCreate_at())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //筛选出url
        String content = entry.getContent();
        // If StringUtils.isEmpty accepts the content, contentSpanned stays null.
        if (!StringUtils.isEmpty(content)) {
            String regex = "(http://|https://)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    viewModel.openLinkEvent.setValue(linkUrl);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#365899"));
                    ds.setUnderlineText(false);
                }
            };
            // Only the first match becomes clickable, and later URLs stay plain text. Both
            // branches publish the whole content, with the span or without it.
            if (m.find()) {
                linkUrl = m.group();
                builder.setSpan(clickableSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentSpanned.set(builder);
            } else {
                contentSpanned.set(builder);
            }
        }
        if (!StringUtils.isEmpty(entry.getUser_info().getHead_img())) {
            avatarUrl.set(entry.getUser_info().getHead_img());
        }
        //回复列表赋值
        if (entry.getDiscuss_list() != null && entry.getDiscuss_list().size() > 0) {
            replyCount = entry.getDiscuss_list().size();
            discussList = entry.getDiscuss_list();
            hasReplies.set(true);
            noReplies.set(false);
            if (entry.getDiscuss_count() > 3){
                showMore.set(true);
                discussCountText.set("查看全部" + entry.getDiscuss_count() + "条评论");
            }else {
                showMore.set(false);
            }
            // Clearing first keeps replies in step with the embedded list, so each row's index
            // equals its place in that list.
            replies.clear();
            for (int i = 0; i < entry.getDiscuss_list().size(); i++) {
                replies.add(new CommentItemViewModel(viewModel, entry.getDiscuss_list().get(i), i,position));
            }
        } else {
            // hasReplies starts true, so this branch is what switches it off for a comment with no
            // embedded replies.
            hasReplies.set(false);
            noReplies.set(true);
        }
    }

    /**
     * Posts the same reply event as replyCommand, but only when StringUtils.isEmpty(linkUrl) holds.
     */
    public BindingCommand linkCommand = new BindingCommand<>(() -> {
        if (!StringUtils.isEmpty(linkUrl)) {
            return;
        }
        CommentReplyEvent commentReplyEvent = new CommentReplyEvent();
        commentReplyEvent.setPosition(position);
        commentReplyEvent.setEntry(entry);
        viewModel.replyCommentEvent.setValue(commentReplyEvent);
    });

    public BindingCommand replyCommand = new BindingCommand<>(() -> {
        CommentReplyEvent commentReplyEvent = new CommentReplyEvent();
        commentReplyEvent.setPosition(position);
        commentReplyEvent.setEntry(entry);
        viewModel.replyCommentEvent.setValue(commentReplyEvent);
    });

    /**
     * isFastClick filters rapid repeat taps. The more label is hidden before loading, and a
     * request is made only when at least one reply is held; it uses the last held reply's id as
     * the cursor and gives the parent this row's replies list.
     */
    public BindingCommand moreCommand = new BindingCommand<>(() -> {
        if (!AppUtil.isFastClick()) {
            showMore.set(false);
            if (discussList.size() > 0) {
                viewModel.loadMoreReplies(entry.getId(), discussList.get(discussList.size() - 1).getId(), replies, viewModel, replyCount, position);
            }
        }
    });

    public BindingCommand clickCommand = new BindingCommand<>(() -> {

    });
}

/*
 * Builds the display state for one feedback record row: whether a divider shows above it, a title
 * taken from the stored user head URL, and the reply text. In the reply, the first run enclosed by
 * hash marks becomes a tappable colored span. Tapping it sends the text between the marks through
 * the parent list view model's topicEvent.
 */
package com.ys.resemble.ui.mine.feedback;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.FeedbackRecordEntry;
import com.ys.resemble.util.AppPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.utils.StringUtils;

public class FeedbackRecordItemViewModel extends MultiItemViewModel<FeedbackRecordViewModel> {
    public FeedbackRecordEntry entry;

    public ObservableField<Boolean> showDivider = new ObservableField<>(true);

    public ObservableField<Boolean> hasReply = new ObservableField<>(false);

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<SpannableStringBuilder> content = new ObservableField<>();

    public FeedbackRecordItemViewModel(@NonNull FeedbackRecordViewModel viewModel, FeedbackRecordEntry entry, String itemType, int position) {
        super(viewModel);
        this.entry = entry;
        this.multiType = itemType;
        // Only record 0 hides its divider, because addRecords places it directly after the header
        // row.
        if (position == 0) {
            showDivider.set(false);
        } else {
            showDivider.set(true);
        }

        // When no head URL is stored, title keeps its initial null value.
        if (!StringUtils.isEmpty(AppPrefs.getUserHeadUrl())) {
            title.set(AppPrefs.getUserHeadUrl());
        }

        String reply_content = entry.getReply_content();
        if (!StringUtils.isEmpty(reply_content)) {
            Pattern p = Pattern.compile("#(.+)#");//正则表达式,获取字符串中##内的内容
            Matcher matcher = p.matcher(reply_content);
            SpannableStringBuilder replyText = new SpannableStringBuilder(reply_content);
            // find is called once, so only the first match gets a span; without a match the reply
            // is shown as plain text.
            if (matcher.find()) {
                // Group 1 leaves out the hash marks, so "Try #FAQ# now" sends "FAQ" to topicEvent.
                String group = matcher.group(1);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The group string is captured when the row is built, so each row's span
                        // always posts its own topic.
                        viewModel.topicEvent.setValue(group);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#365899"));
                        ds.setUnderlineText(false);
                    }
                };
                // The span covers the match, so in "Try #FAQ# now" it covers "#FAQ#".
                replyText.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.set(replyText);
            } else {
                content.set(replyText);
            }
        }

        // An empty reply never sets content and leaves hasReply false; any non-empty reply sets
        // both.
        if (StringUtils.isEmpty(entry.getReply_content())) {
            hasReply.set(false);
        } else {
            hasReply.set(true);
        }

    }
}

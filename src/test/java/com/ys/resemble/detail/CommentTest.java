/*
 * Tests the comment list on video 2's detail page. A link inside a comment becomes clickable, and
 * replies can be sent, deleted, expanded and offered from a menu. Only the user's own reply opens
 * a pop. It relies on the comments BackendServer serves and on user id 1001, which DetailPage sets
 * before each test.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.refert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends DetailPage {
    /**
     * find matches whole text, so this must equal the served comment exactly as the page shows it.
     */
    private static final String LINKED = "剧情解析看这里 https://www.example.com/review/ep2.html 写得很细";

    @Test
    public void urlInACommentOpensTheLink() {
        open(2, 0);
        TextView content = (TextView) find(LINKED);
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, LINKED.length(), ClickableSpan.class);
        // Clicking the first link span must start an activity whose data is the URL inside the
        // comment.
        spans[0].onClick(content);
        assertEquals("https://www.example.com/review/ep2.html", started().getDataString());
    }

    @Test
    public void replyIsSentAndShownUnderTheComment() {
        open(2, 0);
        tap("回复");
        // Tapping reply puts the target user's name into the input hint.
        assertEquals("回复 追剧达人", ((EditText) activity.findViewById(R.id.et_reply)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_reply)).setText("好文");
        tap("发送");
        // The sent reply is appended as the fourth reply of the first comment, prefixed by the
        // name built from user id 1001, and the input is then cleared.
        assertEquals("用户1001：好文", viewModel.commentItems.get(0).replies.get(3).contentSpanned.get().toString());
        assertEquals("", viewModel.replyText.get());
    }

    @Test
    public void ownReplyOpensItsPopAndIsDeleted() {
        open(2, 0);
        tap("我：收藏了");
        tap("删除");
        // Deleting the user's own reply leaves 2 replies and removes its text from the screen.
        assertEquals(2, viewModel.commentItems.get(0).replies.size());
        assertNull(find("我：收藏了"));
    }

    @Test
    public void moreRepliesAppendsTheRest() {
        open(2, 0);
        // The button's total comes from the served data; after the tap all 5 replies are listed.
        tap("查看全部5条评论");
        assertEquals(5, viewModel.commentItems.get(0).replies.size());
        find("老周：等更新");
    }

    @Test
    public void operateMenuCopiesAndReplies() {
        open(2, 0);
        tap("⋯");
        tap("复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the comment's full text on the clipboard.
        assertEquals(LINKED, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap("⋯");
        tap("回复评论");
        assertEquals("回复 追剧达人", viewModel.replyHint.get());
    }

    /** Another user's reply opens no pop. */
    @Test
    public void othersReplyOpensNoPop() {
        open(2, 0);
        tap("小林：谢谢分享");
        // Nothing is selected and no delete option is shown for another user's reply.
        assertNull(viewModel.selectedReply.get());
        assertNull(find("删除"));
    }
}

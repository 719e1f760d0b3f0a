/*
 * Renders each reply in a comment thread as a single TextView line: the sender name, then " 回复 "
 * and the target name when a target exists, then ": " and the content. Each name is wrapped in a
 * ClickSpan tagged with an index, so a span handler can tell which name was tapped. The whole text
 * view is also registered for item child clicks.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.List;

import span.ClickSpan;
import span.SpannableText;

/**
 * 评论二级列表评论adapter
 */

public class CommentAdapter extends BaseAdapter<ReplyListBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<ReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReplyListBean item) {

        helper.addOnClickListener(R.id.tv_comment_reply_text);
        TextView commentTv = helper.getView(R.id.tv_comment_reply_text);
        String name = "" + item.getFromUname();
        // A null target name becomes empty, which makes the check below skip the " 回复 " segment
        // and the second name.
        String toReplyName = item.getToUname() == null ? "" : "" + item.getToUname();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Index 0 marks the sender span, and the target span further down gets index 1.
        builder.append(buildClickableName(name, 0));
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            builder.append(buildClickableName(toReplyName, 1));
        }
        builder.append(": " + item.getContent());
        commentTv.setText(builder);
    }

    /**
     * Builds a string whose full length carries one ClickSpan, with the position argument passed
     * to it unchanged; SPAN_EXCLUSIVE_EXCLUSIVE stops the span from taking in text appended right
     * after it in the builder.
     */
    @NonNull
    private SpannableString buildClickableName(String textStr, int position) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        //主题作者按钮点击事件
        subjectSpanText.setSpan(
                new ClickSpan(new SpannableText(subjectSpanText, ""), position), 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return subjectSpanText;
    }

}

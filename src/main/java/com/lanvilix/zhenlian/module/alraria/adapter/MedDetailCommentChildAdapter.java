/*
 * Renders each reply under a comment as one styled line: the sender's name as a clickable span, a
 * colon, then the reply text. The whole text view is registered for child clicks. buildNameSpan
 * makes the name span and takes an index that tells sender (0) from recipient (1).
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import span.SpannableText;
import span.ClickSpan;

public class MedDetailCommentChildAdapter extends BaseAdapter<MedGoodsCommentBean.CommentsBean, BaseViewHolder> {


    public MedDetailCommentChildAdapter(int layoutResId, @Nullable List<MedGoodsCommentBean.CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsCommentBean.CommentsBean item) {
        helper.addOnClickListener(R.id.tv_comment_reply_text);
        TextView textView = helper.getView(R.id.tv_comment_reply_text);
        // Joining with an empty string means a null user name shows as the text "null".
        String from = "" + item.getUserName();
        String to = "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder
                .append(buildNameSpan(from, 0));
        // Because to is empty here, neither the " 回复 " segment nor a recipient span is appended,
        // giving "name: content".
        if (!TextUtils.isEmpty(to)) {
            spannableStringBuilder.append(" 回复 ");
            spannableStringBuilder
                    .append(buildNameSpan(to, 1));
        }
        // The colon and the content are plain text, so only the name carries a span.
        spannableStringBuilder.append(": " + item.getContent());


        textView.setText(spannableStringBuilder);
    }

    /**
     * Wraps the whole string in one ClickSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge of the span from joining it.
     */
    @NonNull
    private SpannableString buildNameSpan(String textStr, int position) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(
                new ClickSpan(new SpannableText(subjectSpanText, ""), position),
                0,//超链接中的第一个字符在内容中的相对位置
                subjectSpanText.length(),//超链接中的最后一个字符在内容中的相对位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }


}

/*
 * Renders the end-of-consultation notice as a plain row with no sender, avatar or side. render
 * reuses any row of the same class, and bindMessage parses the message content as JSON to pick the
 * text.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryEndTipsMessage;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * The centred notice that the consultation has ended.
 */
@MessageTag(value = "cloudtalk:inquiry_end", messageContent = JsonInquiryEndTipsMessage.class)
public class InquiryEndRenderView extends LinearLayout implements MessageRenderer {

    private TextView tipsView;

    public InquiryEndRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryEndRenderView inflateEnd(Context context, ViewGroup viewGroup) {
        return (InquiryEndRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_inquiry_end, viewGroup, false);
    }

    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        InquiryEndRenderView itemView;
        // The side is ignored here, unlike in the sender-aware renderers, because the notice uses
        // a single layout for both sides.
        if (convertView != null && convertView.getClass().equals(InquiryEndRenderView.class)) {
            itemView = (InquiryEndRenderView) convertView;
        } else {
            itemView = inflateEnd(iMessageData.getContext(), parent);
        }
        itemView.bindMessage((Message) imMessage);
        return itemView;
    }

    public void bindMessage(Message messageEntity) {
        tipsView = (TextView) findViewById(R.id.tv_tips);
        JsonInquiryEndTipsMessage endMessage = JsonMananger.jsonToBean(messageEntity.getContent(), JsonInquiryEndTipsMessage.class);
        // Falls back to the built-in notice text when parsing yields null or the parsed content is
        // empty, so the row is never left blank.
        tipsView.setText(endMessage == null || TextUtils.isEmpty(endMessage.getContent()) ? "本次问诊已结束" : endMessage.getContent());
    }
}

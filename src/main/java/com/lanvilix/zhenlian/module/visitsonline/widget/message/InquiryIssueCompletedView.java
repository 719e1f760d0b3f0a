/*
 * Renders the patient's completed-questionnaire card. render casts the message to TextMessage,
 * finds the sender, reuses a row of this class or inflates one, and hands off to bindMessage.
 * bindMessage parses the content as JSON into JsonInquiryIssueCompletedMessage, shows its display
 * text and wires the bubble click to post that parsed object through AppUtils2.postEvent.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.util2.AppUtils2;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * The patient has filled in a questionnaire; tapping it posts event 556 with the message so the
 * chat can open the answers.
 */
@MessageTag(value = "cloudtalk:inquiry_issue_completed", messageContent = JsonInquiryIssueCompletedMessage.class)
public class InquiryIssueCompletedView extends BaseMsgRenderView implements MessageRenderer {
    public SessionState messageData;

    private TextView detailView;
    private CTMessageFrameLayout messageLayout;

    /**
     * Always inflates the other-side layout, whatever isMine is, so the card always shows on the
     * other side. The flag is still stored on the view.
     */
    public static InquiryIssueCompletedView inflateCompleted(Context context, ViewGroup viewGroup, boolean isMine) {
        InquiryIssueCompletedView messageContentView = (InquiryIssueCompletedView) LayoutInflater.from(context).inflate(R.layout.tt_other_issue_completed_message_item, viewGroup, false);
        messageContentView.setMine(isMine);
        return messageContentView;
    }

    public InquiryIssueCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        this.messageData = iMessageData;
        this.isMine = isMine;
        TextMessage textMessage = (TextMessage) imMessage;
        User userEntity = iMessageData.getImService().getContactManager().findContact(textMessage.getFromId(), 2);
        InquiryIssueCompletedView itemView;
        // Reuse checks only the class, which is enough because every row of this class uses the
        // same layout.
        if (convertView != null && convertView.getClass().equals(InquiryIssueCompletedView.class)) {
            itemView = (InquiryIssueCompletedView) convertView;
        } else {
            itemView = inflateCompleted(iMessageData.getContext(), parent, isMine);
        }
        itemView.bindMessage(iMessageData, textMessage, userEntity, iMessageData.getContext());
        return itemView;
    }

    @Override
    public void bindMessage(SessionState iMessageData, Message messageEntity, User userEntity, Context context) {
        super.bindMessage(iMessageData, messageEntity, userEntity, context);
        detailView = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        // Declared final so the click listener below can capture it. Each bind parses the current
        // message afresh.
        final JsonInquiryIssueCompletedMessage completedMessage = JsonMananger.jsonToBean(messageEntity.getContent(), JsonInquiryIssueCompletedMessage.class);
        detailView.setText(completedMessage.getShowMessage());
        // A new listener replaces the old one on every bind, so a reused row posts the message it
        // now shows, not one it showed before.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sends the parsed object, not the raw JSON string, so receivers get
                // the typed fields directly.
                AppUtils2.postEvent(new EventCenter<>(556, completedMessage));
            }
        });
        // The left bubble is set regardless of isMine, to match the fixed other-side layout.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}

/*
 * Renders a questionnaire the doctor sent. render casts the message to TextMessage, looks up the
 * sender, and reuses a row of this class or inflates one. bindMessage parses the JSON content with
 * the same JsonInquiryIssueCompletedMessage type and shows its display text. Unlike the completed
 * card, this card only displays and sets no click listener.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * A questionnaire the doctor sent for the patient to fill in; it carries the same issue id and text
 * as the message that reports it filled in.
 */
@MessageTag(value = "cloudtalk:inquiry_issue", messageContent = JsonInquiryIssueCompletedMessage.class)
public class InquiryIssueView extends BaseMsgRenderView implements MessageRenderer {
    public SessionState messageData;

    private TextView detailView;
    private CTMessageFrameLayout messageLayout;

    public static InquiryIssueView inflateIssue(Context context, ViewGroup viewGroup, boolean isMine) {
        // Always uses the mine-side layout regardless of isMine, so the card always appears as
        // sent from this side.
        InquiryIssueView messageContentView = (InquiryIssueView) LayoutInflater.from(context).inflate(R.layout.tt_mine_issue_message_item, viewGroup, false);
        messageContentView.setMine(isMine);
        return messageContentView;
    }

    public InquiryIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        this.messageData = iMessageData;
        this.isMine = isMine;
        TextMessage textMessage = (TextMessage) imMessage;
        User userEntity = iMessageData.getImService().getContactManager().findContact(textMessage.getFromId(), 2);
        InquiryIssueView itemView;
        // Only the class is compared, since all rows of this class share one layout.
        if (convertView != null && convertView.getClass().equals(InquiryIssueView.class)) {
            itemView = (InquiryIssueView) convertView;
        } else {
            itemView = inflateIssue(iMessageData.getContext(), parent, isMine);
        }
        itemView.bindMessage(iMessageData, textMessage, userEntity, iMessageData.getContext());
        return itemView;
    }

    @Override
    public void bindMessage(SessionState iMessageData, Message messageEntity, User userEntity, Context context) {
        super.bindMessage(iMessageData, messageEntity, userEntity, context);
        // Views are looked up on each bind, so a recycled row works the same as a fresh one.
        detailView = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        // Parses the content as JSON on every bind. The result is used at once and not stored on
        // the view.
        JsonInquiryIssueCompletedMessage issueMessage = JsonMananger.jsonToBean(messageEntity.getContent(), JsonInquiryIssueCompletedMessage.class);
        detailView.setText(issueMessage.getShowMessage());
        // Uses the right bubble to match the fixed mine-side layout, whatever isMine says.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}

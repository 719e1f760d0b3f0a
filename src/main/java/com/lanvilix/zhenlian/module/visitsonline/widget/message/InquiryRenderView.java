/*
 * Draws a chat card for messages tagged as inquiries. render reuses or inflates a view, then
 * bindMessage parses the message's JSON content into a JsonInquiryMessage, shows its name, sex and
 * age on one line, and makes the card post an EventCenter carrying the parsed message when tapped.
 * render stores the session and the isMine flag on the renderer itself, while the binding happens
 * on the returned item view, which may be a different instance.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.util2.AppUtils2;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

@MessageTag(value = "cloudtalk:inquiry", messageContent = JsonInquiryMessage.class)
public class InquiryRenderView extends BaseMsgRenderView implements MessageRenderer {
    public SessionState messageData;

    private TextView detailView;
    private CTMessageFrameLayout messageLayout;

    /**
     * Inflated without attaching to viewGroup, so the caller adds the returned view; the same
     * layout is used whatever isMine is, and the flag is only stored.
     */
    public static InquiryRenderView inflateInquiry(Context context, ViewGroup viewGroup, boolean isMine){
        InquiryRenderView messageContentView = (InquiryRenderView) LayoutInflater.from(context).inflate(R.layout.tt_other_inquiry_message_item, viewGroup,false);
        messageContentView.setMine(isMine);
        return messageContentView;
    }


    public InquiryRenderView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        this.messageData = iMessageData;
        this.isMine = isMine;
        TextMessage textMessage = (TextMessage)imMessage;
        User userEntity = iMessageData.getImService().getContactManager().findContact(textMessage.getFromId(), 2);
        InquiryRenderView itemView;
        // Reuse needs an exact class match, so a recycled view of a subclass or any other type is
        // not reused and a fresh one is inflated.
        if (convertView != null && convertView.getClass().equals(InquiryRenderView.class)){
            itemView = (InquiryRenderView)convertView;
        }else{
            itemView = inflateInquiry(iMessageData.getContext(), parent, isMine);
        }
        itemView.bindMessage(iMessageData,textMessage, userEntity,iMessageData.getContext());
        return itemView;
    }

    @Override
    public void bindMessage(final SessionState iMessageData,final Message messageEntity, final User userEntity, final Context context) {
        super.bindMessage(iMessageData,messageEntity,userEntity,context);

        // Children are looked up on every bind rather than kept from inflation, so both fields are
        // set before either branch below uses them.
        detailView = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);

        String jsonContent = messageEntity.getContent();
        // Content that does not parse leaves the detail empty and the card without a click action.
        final JsonInquiryMessage inquiryMessage = JsonMananger.jsonToBean(jsonContent, JsonInquiryMessage.class);
        if (inquiryMessage == null) {
            detailView.setText("");
            messageLayout.setOnClickListener(null);
            messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            return;
        }
        // For name "Ann", sex "F" and age string "30" this gives "Ann | F | 30"; a getter that
        // returns null shows as the text "null".
        String detail=inquiryMessage.getName()+" | "+inquiryMessage.getSex()+" | "+inquiryMessage.getAgeStr();
        detailView.setText(detail);

        // A new listener replaces the old one on every bind, so a reused card posts the message it
        // currently shows rather than an earlier one.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter eventCenter = new EventCenter(556,inquiryMessage);
                AppUtils2.postEvent(eventCenter);
            }
        });
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setParentView(ViewGroup parent){ this.parentView = parent; }
}

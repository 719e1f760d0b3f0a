/*
 * Draws a chat card for messages tagged as prescriptions, following the same render-then-bind path
 * as the inquiry card. render reuses a recycled view of exactly this class or inflates one, and
 * bindMessage parses the JSON content into a JsonPrescriptionsMessage and wires a tap to post an
 * EventCenter carrying it. Unlike the inquiry card it writes no text into the detail view; it only
 * sets the click action and a fixed bubble background.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.util2.AppUtils2;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

@MessageTag(value = "cloudtalk:prescriptions", messageContent = JsonPrescriptionsMessage.class)
public class PrescriptionsRenderView extends BaseMsgRenderView implements MessageRenderer {
    public SessionState messageData;

    private TextView detailView;
    private CTMessageFrameLayout messageLayout;

    public static PrescriptionsRenderView inflatePrescriptions(Context context, ViewGroup viewGroup, boolean isMine){
        // Inflated unattached from a fixed layout; isMine does not change which layout is chosen
        // and is only stored through setMine.
        PrescriptionsRenderView messageContentView = (PrescriptionsRenderView) LayoutInflater.from(context).inflate(R.layout.tt_mine_prescriptions_message_item, viewGroup,false);
        messageContentView.setMine(isMine);
        return messageContentView;
    }


    public PrescriptionsRenderView(Context context, AttributeSet attrs) {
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
        // The contact is looked up before the view is chosen and is passed on to bindMessage.
        User userEntity = iMessageData.getImService().getContactManager().findContact(textMessage.getFromId(), 2);
        PrescriptionsRenderView itemView;
        if (convertView != null && convertView.getClass().equals(PrescriptionsRenderView.class)){
            itemView = (PrescriptionsRenderView)convertView;
        }else{
            itemView = inflatePrescriptions(iMessageData.getContext(), parent, isMine);
        }
        itemView.bindMessage(iMessageData,textMessage, userEntity,iMessageData.getContext());
        return itemView;
    }

    @Override
    public void bindMessage(final SessionState iMessageData,final Message messageEntity, final User userEntity, final Context context) {
        super.bindMessage(iMessageData,messageEntity,userEntity,context);

        detailView = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);

        String jsonContent = messageEntity.getContent();
        // The parsed object is captured by the listener below, so a tap posts whatever this bind
        // produced.
        final JsonPrescriptionsMessage prescriptionsMessage = JsonMananger.jsonToBean(jsonContent, JsonPrescriptionsMessage.class);

        // Set on every bind, so a reused card never keeps the listener of a message it showed
        // earlier.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter eventCenter = new EventCenter(556,prescriptionsMessage);
                AppUtils2.postEvent(eventCenter);
            }
        });

        // The background is set after the listener each time, so reused cards get the same bubble
        // whatever they showed before.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
    public void setParentView(ViewGroup parent){ this.parentView = parent; }
}

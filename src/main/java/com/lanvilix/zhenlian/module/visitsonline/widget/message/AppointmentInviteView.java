/*
 * Renders an appointment-invite chat message whose content is a JsonInviteAppointmentMessage.
 * render casts the message to TextMessage and looks up the sender through the contact manager. It
 * reuses the passed view when its class is exactly this one, otherwise it inflates a new one
 * through create, and then calls bindMessage on that view. bindMessage first runs the base binding
 * (avatar, name, send status), then parses the JSON content to fill the detail and address texts.
 * The instance that render is called on acts as a factory; the row shown is the returned view.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * 发送方自定义消息
 */
@MessageTag(value = "cloudtalk:appointment_invite",messageContent = JsonInviteAppointmentMessage.class)
public class AppointmentInviteView extends BaseMsgRenderView implements MessageRenderer {
    /**
     * The root element of R.layout.tt_mine_invite_message_item must be this class, or the cast
     * fails. isMine is set before any binding reads it.
     */
    public static AppointmentInviteView create(Context context, ViewGroup viewGroup, boolean isMe) {
        AppointmentInviteView view = (AppointmentInviteView) LayoutInflater.from(context)
                .inflate(R.layout.tt_mine_invite_message_item, viewGroup, false);
        view.setMine(isMe);
        return view;
    }

    private TextView detailText;
    private TextView addressText;

    private CTMessageFrameLayout messageLayout;

    /**
     * Set only on the instance that render is called on, not on the view it returns.
     */
    public SessionState messageData;

    public AppointmentInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View render(SessionState messageData, Object msg, int position, View view, ViewGroup group, boolean isMine) {
        this.messageData = messageData;
        this.isMine = isMine;

        //消息内容
        TextMessage element = (TextMessage) msg;

        // The sender may not be found. The base bindMessage replaces a null user with a
        // placeholder.
        User userEntity = messageData.getImService().getContactManager().findContact(((TextMessage) msg).getFromId(), 2);

        //复用view的逻辑处理
        AppointmentInviteView msgRenderView;
        // Requires exact class equality, so a view of a subclass or of another renderer is never
        // reused.
        if (view != null && view.getClass().equals(AppointmentInviteView.class)) {
            msgRenderView = (AppointmentInviteView) view;
        } else {
            msgRenderView = create(messageData.getContext(), group, isMine);
        }

        //将数据绑定到自定义view
        msgRenderView.bindMessage(messageData, element, userEntity, messageData.getContext());
        return msgRenderView;

    }

    @Override
    public void bindMessage(SessionState iMessageData, Message element, User userInfo, Context context) {
        super.bindMessage(iMessageData, element, userInfo, context);
        // Child views are looked up again on every bind rather than cached once.
        detailText = (TextView) findViewById(R.id.tv_detail);
        addressText = (TextView) findViewById(R.id.tv_address);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);

        //消息内容
        String strJson = element.getContent();
        // The content is read as JSON for the invite bean; for example name A, title B and
        // department C display as "A | B | C".
        JsonInviteAppointmentMessage tMessage = JsonMananger.jsonToBean(strJson, JsonInviteAppointmentMessage.class);
        detailText.setText(tMessage.getName()+" | " + tMessage.getJobTitle() + " | " + tMessage.getDepartment());
        addressText.setText(tMessage.getAddress() );
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The same bubble background is applied whatever the value of isMine.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);

    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }
    public void setParentView(ViewGroup data) {
        this.parentView = data;
    }
}

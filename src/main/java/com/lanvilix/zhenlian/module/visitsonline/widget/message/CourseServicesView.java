/*
 * Renders a course-services chat message whose content is a JsonCourseServicesMessage. render
 * casts the message to TextMessage and looks up the sender by from id. It reuses the passed view
 * only when its class is exactly this one, otherwise it inflates one through create, then binds
 * the data. bindMessage runs the base binding for avatar, name and status, then parses the JSON
 * content. On success it shows the item and service counts and the formatted total, and a tap on
 * the bubble posts an EventCenter event with code 556 carrying the parsed bean. The renderer
 * instance only produces and binds rows; the returned view is the one displayed.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.util2.AppUtils2;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * 发送方自定义消息
 */
@MessageTag(value = "cloudtalk:course_services",messageContent = JsonCourseServicesMessage.class)
public class CourseServicesView extends BaseMsgRenderView implements MessageRenderer {
    /**
     * The root element of R.layout.tt_mine_course_message_item must be this class for the cast to
     * succeed.
     */
    public static CourseServicesView create(Context context, ViewGroup viewGroup, boolean isMe) {
        CourseServicesView view = (CourseServicesView) LayoutInflater.from(context)
                .inflate(R.layout.tt_mine_course_message_item, viewGroup, false);
        view.setMine(isMe);
        return view;
    }

    private TextView detailText;
    private TextView checkText;

    private CTMessageFrameLayout messageLayout;

    /**
     * Stored on the renderer instance, not on the row view it returns.
     */
    public SessionState messageData;

    public CourseServicesView(Context context, AttributeSet attrs) {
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

        // The lookup may return null; the base bindMessage then uses a placeholder user.
        User userEntity = messageData.getImService().getContactManager().findContact(((TextMessage) msg).getFromId(), 2);

        //复用view的逻辑处理
        CourseServicesView msgRenderView;
        // Exact class match only, so a converted view from any other renderer is replaced by a new
        // inflation.
        if (view != null && view.getClass().equals(CourseServicesView.class)) {
            msgRenderView = (CourseServicesView) view;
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
        detailText = (TextView) findViewById(R.id.tv_detail);
        checkText = (TextView) findViewById(R.id.tv_check);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);

        //消息内容
        String strJson = element.getContent();
        // The content must be JSON for JsonCourseServicesMessage. If parsing returns null, the
        // texts are cleared and no click handler is set.
        JsonCourseServicesMessage tMessage = JsonMananger.jsonToBean(strJson, JsonCourseServicesMessage.class);
        // Clearing matters because a reused view would otherwise keep the previous message's texts
        // and click handler.
        if (tMessage == null) {
            detailText.setText("");
            checkText.setText("");
            messageLayout.setOnClickListener(null);
            messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            return;
        }
        // Both values are inserted with %s; a count of 3 and a time of 5 give "共3个项目，5次服务".
        detailText.setText(String.format("共%s个项目，%s次服务",tMessage.getCount(),tMessage.getTime()));
        // The money value is formatted by AppUtils2.formatMoney before it is put into the total
        // text.
        checkText.setText(String.format("总计%s元，请尽快支付>>", AppUtils2.formatMoney(tMessage.getMoney())));
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean parsed for this bind is captured, so a tap posts the data of the
                // message shown at that moment.
                AppUtils2.postEvent(new EventCenter<>(556, tMessage));
            }
        });

        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);

    }

    /**
     * Only sets the flag; it takes effect at the next bindMessage.
     */
    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }
    public void setParentView(ViewGroup data) {
        this.parentView = data;
    }
}

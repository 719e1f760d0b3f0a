/*
 * Renders tip messages as a single text line. render reuses or inflates the view, and bindMessage
 * parses the JSON content into a JsonTipsMessage and shows its content. Any failure while parsing
 * or reading the content falls back to showing a fixed notice text.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTipsMessage;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

@MessageTag(value = "cloudtalk:tipinfo", messageContent = JsonTipsMessage.class)
public class TipsRenderView extends LinearLayout implements MessageRenderer {

    private TextView tipsView;

    public TipsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated without attaching to viewGroup; no isMine flag is kept, so tips look the same for
     * both sides.
     */
    public static TipsRenderView inflateTips(Context context, ViewGroup viewGroup){
        TipsRenderView tipsRenderView = (TipsRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_tips, viewGroup,false);
        return tipsRenderView;
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        TextMessage textMessage = (TextMessage)imMessage;
        // The contact is passed to bindMessage, which does not use it.
        User userEntity = iMessageData.getImService().getContactManager().findContact(textMessage.getFromId(), 2);
        TipsRenderView itemView;
        if (convertView != null && convertView.getClass().equals(TipsRenderView.class)){
            itemView = (TipsRenderView)convertView;
        }else{
            itemView = inflateTips(iMessageData.getContext(), parent);
        }
        itemView.bindMessage(iMessageData,textMessage, userEntity,iMessageData.getContext());
        return itemView;
    }

    public void bindMessage(SessionState iMessageData, final Message messageEntity, final User usrerEntity, Context context) {
        // Repeats the lookup from onFinishInflate so the field is set before setTips uses it.
        tipsView = (TextView) findViewById(R.id.tv_tips);
        String jsonContent = messageEntity.getContent();
        // A null parse result or null content throws here and lands in the catch, as does any
        // exception from the JSON helper.
        try {
            JsonTipsMessage tipMessage = JsonMananger.jsonToBean(jsonContent, JsonTipsMessage.class);
            String content = tipMessage.getContent();

            // Turns the two-character sequence of a backslash and n into a real line break, so a
            // stored "a\nb" renders on two lines.
            content = content.replace("\\n","\n");

            setTips(content);
        }catch (Exception e){
            setTips("暂时不支持该消息类型");
        }

    }
    /**
     * Needs tipsView to be found first, which onFinishInflate or bindMessage does.
     */
    public void setTips(String tips){
        tipsView.setText(tips);
    }

}

/*
 * Renders an image message into a list row. It reuses the row the list hands back when it has the
 * same class and side, and otherwise inflates the mine or other layout. render casts the message
 * to ImageMessage, looks up the sender and passes both to bindMessage. bindMessage then finds the
 * child views, picks the image source and sets the bubble for the side.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.image.ImageLoader;

import chat.extension.SessionState;
import chat.extension.MessageRenderer;

/**
 * A picture in the conversation: the uploaded URL, or the local file while it is still being sent.
 */
public class ImageRenderView extends BaseMsgRenderView implements MessageRenderer {
    public SessionState messageData;

    private ImageView imageView;
    private CTMessageFrameLayout messageLayout;

    /**
     * The side picks the layout file and is then stored on the view, because render compares it
     * when deciding whether the row can be reused.
     */
    public static ImageRenderView inflateImage(Context context, ViewGroup viewGroup, boolean isMine) {
        ImageRenderView messageContentView = (ImageRenderView) LayoutInflater.from(context).inflate(
                isMine ? R.layout.tt_mine_image_message_item : R.layout.tt_other_image_message_item, viewGroup, false);
        messageContentView.setMine(isMine);
        return messageContentView;
    }

    public ImageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View render(SessionState iMessageData, Object imMessage, int position, View convertView, ViewGroup parent, boolean isMine) {
        this.messageData = iMessageData;
        this.isMine = isMine;
        ImageMessage imageMessage = (ImageMessage) imMessage;
        User userEntity = iMessageData.getImService().getContactManager().findContact(imageMessage.getFromId(), 2);
        ImageRenderView itemView;
        // A reused row must have the same isMine as the message, since mine and other rows come
        // from different layouts. Recycling a row across sides would show the wrong arrangement.
        if (convertView != null && convertView.getClass().equals(ImageRenderView.class) && ((ImageRenderView) convertView).isMine == isMine) {
            itemView = (ImageRenderView) convertView;
        } else {
            itemView = inflateImage(iMessageData.getContext(), parent, isMine);
        }
        itemView.bindMessage(iMessageData, imageMessage, userEntity, iMessageData.getContext());
        return itemView;
    }

    @Override
    public void bindMessage(SessionState iMessageData, Message messageEntity, User userEntity, Context context) {
        super.bindMessage(iMessageData, messageEntity, userEntity, context);
        // Child views are looked up on every bind rather than once, so the row works whether it
        // was just inflated or handed back for reuse.
        imageView = (ImageView) findViewById(R.id.message_image);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        ImageMessage imageMessage = (ImageMessage) messageEntity;
        String url = imageMessage.getUrl();
        // A message that is still uploading has no URL yet, so its local path is shown. Once the
        // URL is set, the remote picture is loaded instead.
        ImageLoader.loadUrl(imageView, TextUtils.isEmpty(url) ? imageMessage.getPath() : url);
        messageLayout.setBackgroundResource(isMine ? R.drawable.rc_ic_bubble_no_right : R.drawable.rc_ic_bubble_no_left);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}

/*
 * Abstract base for chat message rows. Once a layout is inflated, onFinishInflate finds the
 * portrait, the failed icon, the progress bar and the name by id, so every subclass layout must
 * contain those ids. bindMessage stores the message, sets up the avatar and the sender name, and
 * maps the status code to one of the indicator states. Subclasses call super.bindMessage first and
 * then fill in their own content views.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.utils.AvatarGenerate;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.widget.IMBaseImageView;

import chat.extension.SessionState;

public abstract class BaseMsgRenderView extends RelativeLayout {
    public boolean isMine;
    public ViewGroup parentView;
    public Message message;
    public IMBaseImageView portrait;
    public ImageView messageFailed;
    public ProgressBar loadingProgressBar;
    public TextView nameText;

    public BaseMsgRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These fields stay null until inflation finishes, so views built without inflation cannot be
     * bound.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        portrait = (IMBaseImageView) findViewById(R.id.user_portrait);
        messageFailed = (ImageView) findViewById(R.id.message_state_failed);
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        nameText = (TextView) findViewById(R.id.name);
    }

    /**
     * The show and hide methods only toggle the failed icon and the spinner; the message argument
     * is not read.
     */
    public void showSending(Message imMessage) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void showFailed(Message imMessage) {
        messageFailed.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    public void showSent(Message imMessage) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    public void hideStatus(Message imMessage) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    public void bindMessage(SessionState iMessageData, Message imMessage, User userInfo, Context context) {

        this.message = imMessage;

        // A null user is replaced by a placeholder whose main and real names are "未知", so the
        // avatar and name code below always have values.
        if (userInfo == null) {
            userInfo = new User();
            userInfo.setMainName("未知");
            userInfo.setRealName("未知");
        }

        int status = message.getStatus();
        portrait.setCorner(5);
        // The avatar URL comes from AvatarGenerate, using the user's avatar, main name and peer id
        // as a string.
        portrait.setImageUrl(AvatarGenerate.generateAvatar(userInfo.getAvatar(), userInfo.getMainName(), userInfo.getPeerId() + ""));
        // The name is made visible only for messages from others; for your own messages its
        // visibility stays whatever the layout or an earlier bind left.
        if (!isMine) {
            nameText.setText(userInfo.getMainName());
            nameText.setVisibility(VISIBLE);
        }

        userInfo.getPeerId();
        portrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 1: sending, 2: failed, 3: sent
        switch (status) {
            case 1:
                showSending(message);
                break;
            case 2:
                showFailed(message);
                break;
            case 3:
                showSent(message);
                break;
            // Any status other than 1, 2 or 3 hides both indicators, the same as the sent state.
            default:
                hideStatus(message);
                break;
        }
    }

    public ImageView getPortrait() {
        return portrait;
    }

    public ImageView getMessageFailed() {
        return messageFailed;
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public TextView getName() {
        return nameText;
    }
}

// Stand-in for the Umeng U-Share SDK entry point (com.umeng.socialize.UMShareAPI); no share or sign-in
// service here, and no WeChat app: a WeChat sign-in reports that WeChat is not installed.
package com.umeng.socialize;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands a share screen's result to the SDK; with no share under way there is nothing to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Asks for the user's profile on the platform: with no WeChat app, the sign-in fails. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 2, new IllegalStateException("没有安装微信"));
    }

    /** Drops a stored sign-in; none is ever stored here. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, 1, null);
        }
    }
}

// Stand-in for the IM SDK's AvatarGenerate (private SDK, not served): the avatar URL to show, empty when the user has none.
package com.zhangwuji.im.utils;

import android.text.TextUtils;

public class AvatarGenerate {
    public static String generateAvatar(String avatar, String name, String key) {
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }
}

// Stand-in for the Umeng U-Share SDK platform enum (com.umeng.socialize.bean.SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only the two WeChat targets exist here; the real enum lists many more platforms, such as QQ
     * and SINA.
     */
    WEIXIN, WEIXIN_CIRCLE
}

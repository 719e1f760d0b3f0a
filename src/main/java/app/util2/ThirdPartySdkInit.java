/*
 * Registers the app id with the WeChat API object that ApiRepository provides.
 */
package app.util2;

import app.api.ApiRepository;

/**
 * 用户同意隐私政策后才初始化的第三方 SDK：微信
 */
public class ThirdPartySdkInit {

    public static void init() {
        ApiRepository.getInstance().getWxApi().registerApp("YOUR_WECHAT_APP_ID");
    }
}

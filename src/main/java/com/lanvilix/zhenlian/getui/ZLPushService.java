package com.lanvilix.zhenlian.getui;

import com.igexin.sdk.PushService;

//继承个推提供的个推服务
public class ZLPushService extends PushService {
}

// Stand-in for the XiaoMi vendor push client (vendor push service, not served).
package com.zlmsg.push.xiaomi;

import com.zlmsg.push.VendorPushClient;

public class XiaoMiPushClient extends VendorPushClient {
    public XiaoMiPushClient() {
        super(1002, "XiaoMi");
    }
}

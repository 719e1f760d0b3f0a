// Stand-in for the Huawei vendor push client (vendor push service, not served).
package com.zlmsg.push.huawei;

import com.zlmsg.push.VendorPushClient;

public class HuaweiPushClient extends VendorPushClient {
    public HuaweiPushClient() {
        super(1001, "Huawei");
    }
}

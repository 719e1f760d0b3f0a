// Stand-in for the Vivo vendor push client (vendor push service, not served).
package com.zlmsg.push.vivo;

import com.zlmsg.push.VendorPushClient;

public class VivoPushClient extends VendorPushClient {
    public VivoPushClient() {
        super(1004, "Vivo");
    }
}

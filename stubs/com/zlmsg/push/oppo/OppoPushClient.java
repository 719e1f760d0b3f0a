// Stand-in for the Oppo vendor push client (vendor push service, not served).
package com.zlmsg.push.oppo;

import com.zlmsg.push.VendorPushClient;

public class OppoPushClient extends VendorPushClient {
    public OppoPushClient() {
        super(1003, "Oppo");
    }
}

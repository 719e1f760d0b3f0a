// Stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask); no payment service here, so every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The activity is ignored; nothing is launched from it, unlike the SDK, which opens the
     * payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the payer backs out: resultStatus 6001, nothing paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}

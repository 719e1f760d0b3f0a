// Stand-in for yzq zxinglibrary 2.2.x's common.Constant: the intent keys this app uses.
package com.yzq.zxinglibrary.common;

/** Intent keys of the scan screen. */
public final class Constant {
    /** Result extra: the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
    /** Request extra: a ZxingConfig. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";

    private Constant() {
    }
}

// Stand-in for the Baidu OCR SDK's entry point (com.baidu.ocr.sdk.OCR); no recognition service is reachable here.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Without the recognition service every request ends in onError. */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // The params, image file included, are never read, unlike the SDK, which sends the image
        // to the recognition service.
        listener.onError(new OCRError(283501, "OCR service not available"));
    }
}

// Stand-in for the Baidu OCR UI module's ID card camera (com.baidu.ocr.ui.camera.CameraActivity); no camera here, so it returns without a picture.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancels at once, so nothing is ever written to the path passed as the output file extra.
        setResult(RESULT_CANCELED);
        finish();
    }
}

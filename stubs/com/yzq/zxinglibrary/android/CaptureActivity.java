// Stand-in for yzq zxinglibrary 2.2.x's android.CaptureActivity: a scan screen with no camera.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

/**
 * There is no camera to scan with: the "scanned" text is the intent extra Constant.CODED_CONTENT,
 * or else nextResult (which a test sets; it is used once). With a text the activity finishes
 * RESULT_OK with that text under Constant.CODED_CONTENT; without one it finishes RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    /** The text the next scan returns when the intent carries none. */
    public static volatile String nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (content == null) {
            content = nextResult;
            nextResult = null;
        }
        if (content == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, content));
        }
        finish();
    }
}

// Stand-in for Getui's GActivity (push SDK screen, not served): the app only names the class.
package com.igexin.sdk;

import android.app.Activity;

public class GActivity extends Activity {
}

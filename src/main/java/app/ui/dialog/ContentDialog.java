/*
 * Dialog that shows the given layout resource under a theme and is not dismissed by a touch
 * outside it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class ContentDialog extends Dialog {

    private int layoutRes;//布局文件

    public ContentDialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        setContentView(layoutRes);
        this.layoutRes = layoutRes;
        setCanceledOnTouchOutside(false);
    }


}

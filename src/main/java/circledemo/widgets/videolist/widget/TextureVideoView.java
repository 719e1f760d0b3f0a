/*
 * TextureView subclass with no behaviour of its own. Both constructors only forward, including the
 * attribute-set form that XML inflation needs.
 */
package circledemo.widgets.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Surface a list item's video is drawn on.
 */
public class TextureVideoView extends TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

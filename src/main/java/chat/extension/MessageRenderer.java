/*
 * Contract for a view that draws one chat message from the session state, with an optional
 * recycled view to reuse.
 */
package chat.extension;

import android.view.View;
import android.view.ViewGroup;

public interface MessageRenderer {
    /**
     * 绘制View
     */
    public abstract View render(SessionState sessionState, Object message, int position, View convertView, ViewGroup parent,
                                boolean showUnReadState);
}

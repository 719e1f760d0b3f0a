/*
 * Contract for an input-panel action: a title and icon for its grid cell, a launch entry point and
 * a hook for activity results.
 */
package chat.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public interface PluginModule {
    public String getTitle(Context context);

    public Drawable getIcon(Context context);

    public void onActivityResult(int requestCode, int result, Intent data);

    public void launch(Activity activity, PluginSessionState sessionState, int id);
}

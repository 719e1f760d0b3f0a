/*
 * Callback for a tap on a plugin cell in the input panel.
 */
package chat.extension;

public interface PluginClickListener {

    public void onPluginClick(PluginModule pluginModule, int index);
}

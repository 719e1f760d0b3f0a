// Stand-in for the circledemo friend-circle module (CircleDemo sample source): only the members this app uses.
package listener;

/**
 * Tap and long press on a row of the circle list, by data position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}

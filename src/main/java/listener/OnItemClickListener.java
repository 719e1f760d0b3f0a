/*
 * Row tap and long-press callbacks; the long-press one returns a boolean to its caller.
 */
package listener;

/**
 * Tap and long press on a row of the circle list, by data position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}

/*
 * One static value shared across screens; it stays 0 until SafetyListFragment.initView sets it.
 */
package ui.popup;

/**
 * Sizes the case-circle screens share: the height of the title and tab bars above a post list.
 */
public class UiConfig {
    public static int titleHeight;
}

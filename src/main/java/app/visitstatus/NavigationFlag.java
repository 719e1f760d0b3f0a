/*
 * Holds one mutable boolean for whether navigation is active, set by the constructor and the
 * setter.
 */
package app.visitstatus;

public class NavigationFlag {
    private boolean navigating;

    public NavigationFlag(boolean navigating) {
        this.navigating = navigating;
    }

    public boolean getNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }
}

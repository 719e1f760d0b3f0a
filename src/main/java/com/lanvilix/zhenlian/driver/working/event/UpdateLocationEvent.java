/*
 * Carries a single navigation flag, given at construction and changeable later through
 * setNavigation.
 */
package com.lanvilix.zhenlian.driver.working.event;

public class UpdateLocationEvent {
    private boolean mNavigation;

    public UpdateLocationEvent(boolean navigation) {
        mNavigation = navigation;
    }

    public boolean isNavigation() {
        return mNavigation;
    }

    public void setNavigation(boolean navigation) {
        mNavigation = navigation;
    }
}

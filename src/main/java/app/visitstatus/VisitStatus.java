/*
 * Carries visit status values in four groups, each filled by its own constructor: call,
 * navigation, bus and arrival flags; a status-changed flag; travel time and distance; and a
 * show-user flag with a user token. Fields outside the chosen constructor's group keep Java
 * defaults of false, 0 or null. A getter outside that group therefore returns the default rather
 * than a sent value.
 */
package app.visitstatus;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import app.util2.AppUtils2;

public class VisitStatus {
    private boolean called;
    private boolean navigating;
    private boolean arrived;
    private boolean onBus;

    private int travelTime;
    private int distance;
    private boolean statusChanged;

    private boolean showUser;
    private UserTokenBean userToken;

    /**
     * The parameters take onBus before arrived, while the fields list arrived before onBus.
     */
    public VisitStatus(boolean called, boolean navigating, boolean onBus, boolean arrived) {
        this.called = called;
        this.navigating = navigating;
        this.onBus = onBus;
        this.arrived = arrived;
    }

    public VisitStatus(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    public VisitStatus(int travelTime, int distance) {
        this.travelTime = travelTime;
        this.distance = distance;
    }

    /**
     * showUser and userToken have no setters, so only this constructor gives them values.
     */
    public VisitStatus(boolean showUser, UserTokenBean userToken) {
        this.showUser = showUser;
        this.userToken = userToken;
    }

    public boolean getShowUser() {
        return showUser;
    }

    public boolean getCalled() {
        return called;
    }

    public void setCalled(boolean called) {
        this.called = called;
    }

    public boolean getNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public boolean getArrived() {
        return arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public int getTravelTime() {
        return travelTime;
    }

    /**
     * Formats the raw travelTime through AppUtils2.formatDuration, so the unit is whatever the
     * creator stored.
     */
    public String formatTravelTime() {
        return AppUtils2.formatDuration(travelTime);
    }

    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * Formats the raw distance through AppUtils2.formatDistance, in the same way.
     */
    public String formatDistance() {
        return AppUtils2.formatDistance(distance);
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean getOnBus() {
        return onBus;
    }

    public void setOnBus(boolean onBus) {
        this.onBus = onBus;
    }

    public boolean getStatusChanged() {
        return statusChanged;
    }

    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    public UserTokenBean getUserToken() {
        return userToken;
    }
}

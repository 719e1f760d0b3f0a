/*
 * Event for confirming a car call, built in one of two shapes: a car type with a selected car
 * string, or a pair of private and fast car strings. Fields not set by the chosen constructor keep
 * their defaults, so a receiver must know which shape it got.
 */
package com.lanvilix.zhenlian.user.taxi.event;

public class ConfirmCallEvent {
    /**
     * Stays -1 when the two-string constructor is used, while the string fields left unset stay
     * null.
     */
    private int mCarType = -1;

    private String mSelectCar;

    // 私家车， 快车
    private String mCarPrivate;
    private String mCarFast;

    public ConfirmCallEvent(int carType, String selectCar) {
        mCarType = carType;
        mSelectCar = selectCar;
    }

    public ConfirmCallEvent(String carPrivate, String carFast) {
        mCarPrivate = carPrivate;
        mCarFast = carFast;
    }

    public String getCarPrivate() {
        return mCarPrivate;
    }

    public void setCarPrivate(String carPrivate) {
        mCarPrivate = carPrivate;
    }

    public String getCarFast() {
        return mCarFast;
    }

    public void setCarFast(String carFast) {
        mCarFast = carFast;
    }

    public int getCarType() {
        return mCarType;
    }

    public void setCarType(int carType) {
        mCarType = carType;
    }

    public String getSelectCar() {
        return mSelectCar;
    }

    public void setSelectCar(String selectCar) {
        mSelectCar = selectCar;
    }
}

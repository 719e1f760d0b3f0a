/*
 * Holder for one hotel entry made of plain properties filled through setters, with nothing derived
 * or checked.
 */
package com.lanvilix.zhenlian.hotel.bean;

public class HotelInfo {
    private int hotelId;
    private String hotelName;
    private String hotelAddname;
    /**
     * Integer code with no meaning defined in this class; it is 0 when unset.
     */
    private int hotelType;
    private String hotelCover;
    private String hotelAddr;
    /**
     * Stored as an int rather than a boolean, and this class does not say which values mean free
     * parking.
     */
    private int freeParking;
    /**
     * Price is text, so it keeps whatever formatting it arrived with and must be parsed before any
     * calculation.
     */
    private String price;

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelAddname() {
        return hotelAddname;
    }

    public void setHotelAddname(String hotelAddname) {
        this.hotelAddname = hotelAddname;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public String getHotelCover() {
        return hotelCover;
    }

    public void setHotelCover(String hotelCover) {
        this.hotelCover = hotelCover;
    }

    public String getHotelAddr() {
        return hotelAddr;
    }

    public void setHotelAddr(String hotelAddr) {
        this.hotelAddr = hotelAddr;
    }

    public int getFreeParking() {
        return freeParking;
    }

    public void setFreeParking(int freeParking) {
        this.freeParking = freeParking;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

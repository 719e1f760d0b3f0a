/*
 * Holder for one hotel booking in which every field is a string, with nothing derived or
 * validated.
 */
package com.lanvilix.zhenlian.hotel.bean;

public class HotelOrderInfo {
    private String hotelName;
    private String hotelAddress;
    private String roomName;
    /**
     * Dates and creation time are strings, so ordering them or counting nights needs parsing.
     * Comparing them as text gives date order only when every value uses the same fixed-width
     * format.
     */
    private String beginDate;
    private String endDate;
    /**
     * Price is text with no numeric type attached.
     */
    private String price;
    private String createTime;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

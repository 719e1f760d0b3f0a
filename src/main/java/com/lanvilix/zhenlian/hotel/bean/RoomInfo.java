/*
 * Holder for one room type with plain properties and no derived values.
 */
package com.lanvilix.zhenlian.hotel.bean;

public class RoomInfo {
    private int roomsId;
    private String roomName;
    private String roomCover;
    /**
     * Size and bed type are free text, not measured numbers.
     */
    private String roomSize;
    private String roomBedtype;
    /**
     * Kept as an int rather than a boolean; its values are not interpreted here, and it reads 0
     * when unset.
     */
    private int wifi;
    /**
     * A string here, unlike the double prices in the cart and order beans.
     */
    private String price;

    public int getRoomsId() {
        return roomsId;
    }

    public void setRoomsId(int roomsId) {
        this.roomsId = roomsId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    public String getRoomBedtype() {
        return roomBedtype;
    }

    public void setRoomBedtype(String roomBedtype) {
        this.roomBedtype = roomBedtype;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

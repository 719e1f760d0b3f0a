/*
 * Holds the hotel, room and order currently in use in one shared in-memory slot, reached through a
 * lazily created singleton. Callers set each piece as the flow moves on and read it back later,
 * and clearAll resets all three pieces together. Nothing is persisted, so each getter returns null
 * until its setter runs.
 */
package com.lanvilix.zhenlian.utils.data;

import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;

public class HotelOrderUtils {
    private HotelInfo hotelInfo=null;
    private RoomInfo roomInfo=null;
    private HotelOrderInfo orderInfo=null;
    private HotelOrderUtils() {
    }

    /**
     * The JVM creates the single instance the first time this holder class is touched.
     */
    private static class SingeletonHolder {
        private static HotelOrderUtils instance = new HotelOrderUtils();
    }

    public static HotelOrderUtils getInstance() {
        return SingeletonHolder.instance;
    }

    public HotelInfo getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(HotelInfo hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public HotelOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(HotelOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    /**
     * Clears all three at once, so afterwards every getter returns null until its setter is called
     * again.
     */
    public void clearAll(){
        hotelInfo=null;
        roomInfo=null;
        orderInfo=null;
    }
}

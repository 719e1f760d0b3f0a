package com.lanvilix.zhenlian.user.taxi.bean;

/**
 * Position answer of the ride service; the screens read none of its fields.
 */
public class LocationInfo {
}

/*
 * Request body that pairs a device cid and app id with an interval of 3600 seconds and orgId 1,
 * both fixed by the constructor.
 */
package com.lanvilix.zhenlian.module.message.bean;

public class ReqBodyPushCid {
	public ReqBodyPushCid(String cid, String appid) {
		this.cid = cid;
		this.intervalSecond =3600;
		this.orgId =1;
		this.appId =appid;
	}
	/**
	 * 设备的device_token
	 */
	public String cid;

	/**
	 * 返回消息的间隔时间
	 */
	public Integer intervalSecond ;
	public int orgId;
	public String appId;
}

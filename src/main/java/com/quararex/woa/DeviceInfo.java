package com.quararex.woa;

/**
 * 会拦截短信的设备: 设备型号和系统版本
 */
public class DeviceInfo {
	private int id;
	private String device;
	private String osVersion;

	public DeviceInfo(int id, String device, String osVersion) {
		this.id = id;
		this.device = device;
		this.osVersion = osVersion;
	}

	public int getId() {
		return id;
	}

	public String getDevice() {
		return device;
	}

	public String getOsVersion() {
		return osVersion;
	}
}

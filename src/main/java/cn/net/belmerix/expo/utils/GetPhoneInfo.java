/*
 * Keeps device identification values in static fields shared across the whole process. A Context
 * must be stored first, through the constructor or setContext, because getdeviceID and
 * getLocalMacAddress look up system services through it and throw NullPointerException while it is
 * null. getPhoneInfo fills the static fields from the Wi-Fi MAC address and Build constants.
 * toString reads those same shared fields, so any instance prints whatever the last fill or setter
 * left.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class GetPhoneInfo {

	static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		GetPhoneInfo.context = context;
	}

	public static String macAddress;
	public static String model;
	public static String brand;
	public static String device;
	public static String host;
	public static String user;

	public static String getMacAddress() {
		return macAddress;
	}

	public static void setMacAddress(String macAddress) {
		GetPhoneInfo.macAddress = macAddress;
	}

	public static String getModel() {
		return model;
	}

	public static void setModel(String model) {
		GetPhoneInfo.model = model;
	}

	public static String getBrand() {
		return brand;
	}

	public static void setBrand(String brand) {
		GetPhoneInfo.brand = brand;
	}

	public static String getDevice() {
		return device;
	}

	public static void setDevice(String device) {
		GetPhoneInfo.device = device;
	}

	public static String getHost() {
		return host;
	}

	public static void setHost(String host) {
		GetPhoneInfo.host = host;
	}

	public static String getUser() {
		return user;
	}

	public static void setUser(String user) {
		GetPhoneInfo.user = user;
	}

	/**
	 * Writes the shared static context, so creating any instance replaces the context every static
	 * call uses.
	 */
	public GetPhoneInfo(Context context) {
		GetPhoneInfo.context = context;
	}

	public static String getdeviceID() {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	public static String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Logs the MAC under the tag "mac" before returning it.
		Log.i("mac", "mac:" + info.getMacAddress());

		return info.getMacAddress();
	}

	public static void getPhoneInfo() {
		macAddress = getLocalMacAddress();
		model = Build.MODEL;
		brand = Build.BRAND;
		device = Build.DEVICE;
		host = Build.HOST;
		user = Build.USER;

	}

	@Override
	public String toString() {
		// Fields not yet filled by getPhoneInfo or a setter print as "null".
		return "mac:" + macAddress + " model:" + model + " brand:" + brand
				+ " device:" + device + " host:" + host + " user:" + user;
	}

}

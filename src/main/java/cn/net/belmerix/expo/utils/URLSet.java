// Builds the content server's request URLs: server + "api/ips.php?<action>&...&token=" + token.
package cn.net.belmerix.expo.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLSet {

	private static final String API = "api/ips.php?";

	/** URL-encodes a value; null is sent as an empty value. */
	private static String enc(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String device(String mac, String brand, String model, String host, String osUser, String device) {
		return "&mac=" + enc(mac) + "&brand=" + enc(brand) + "&model=" + enc(model) + "&host=" + enc(host)
				+ "&osuser=" + enc(osUser) + "&device=" + enc(device);
	}

	/** Rows deleted on the server after timestamp (seconds). */
	public static String getDelete(String server, String versiontype, Long timestamp, String token) {
		return server + API + "delete&vi=" + enc(versiontype) + "&ts=" + timestamp + "&token=" + enc(token);
	}

	/** Rows added or changed on the server after timestamp (seconds). */
	public static String getUpdate(String server, String versiontype, Long timestamp, String token) {
		return server + API + "update&vi=" + enc(versiontype) + "&ts=" + timestamp + "&token=" + enc(token);
	}

	/** Logs in with the user and password that register handed out; answers a token. */
	public static String LoginURL(String server, String authCode, String version, String user, String pass,
			String mac, String brand, String model, String host, String osUser, String device) {
		return server + API + "login=" + enc(authCode) + "&vi=" + enc(version) + "&user=" + enc(user)
				+ "&pass=" + enc(pass) + device(mac, brand, model, host, osUser, device);
	}

	/** Registers this device; answers a new user and password. */
	public static String RegisterURL(String server, String authCode, String version,
			String mac, String brand, String model, String host, String osUser, String device) {
		return server + API + "register=" + enc(authCode) + "&vi=" + enc(version)
				+ device(mac, brand, model, host, osUser, device);
	}

	public static String getimagefile(String server, String imageid, String token) {
		return server + API + "image&id=" + enc(imageid) + "&token=" + enc(token);
	}

	public static String getimageth(String server, String imageid, String token) {
		return server + API + "thumbnail&id=" + enc(imageid) + "&token=" + enc(token);
	}

	public static String getfile(String server, String fileid, String token) {
		return server + API + "file&id=" + enc(fileid) + "&token=" + enc(token);
	}

	public static String getBarCodeImage(String server, String token, String code) {
		return server + API + "barcode&code=" + enc(code) + "&token=" + enc(token);
	}

	public static String getimagezip(String server, String token) {
		return server + API + "imagezip&token=" + enc(token);
	}

	/** Sends the collected likes as one JSON array. */
	public static String upload_like(String server, JSONArray jsonArray, String token) throws JSONException {
		return server + API + "upload_like&data=" + enc(jsonArray.toString()) + "&token=" + enc(token);
	}

	/** Sends a visitor's feedback text about a place ("0": the museum as a whole). */
	public static String feedbackURl(String server, String placeid, String token, String content) {
		return server + API + "feedback&placeid=" + enc(placeid) + "&content=" + enc(content) + "&token=" + enc(token);
	}
}

/*
 * Holds one hotline's contact record. Each field has a setter and none has a getter, so other code
 * reads the values only through the package-private fields.
 */
package cn.net.belmerix.expo.db;

/**
 * One row of hotline.
 */
public class HotlineBean {

	int id;
	String name;
	String address;
	String email;
	/**
	 * lat and lon are doubles, unlike the text fields, so an unset coordinate reads 0.0 rather
	 * than null.
	 */
	double lat;
	double lon;
	String phone1;
	String phone2;
	String website;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}

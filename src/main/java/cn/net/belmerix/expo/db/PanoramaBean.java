/*
 * Holds one panorama record, filled through setters only.
 */
package cn.net.belmerix.expo.db;

/**
 * One row of panorama.
 */
public class PanoramaBean {

	int panoramaid;
	String imageid_equirect;
	String placeid;
	/**
	 * sequence is a String, so comparing two of them as text puts "10" before "9".
	 */
	String sequence;
	String title;

	public void setPanoramaid(int panoramaid) {
		this.panoramaid = panoramaid;
	}

	public void setImageid_equirect(String imageid_equirect) {
		this.imageid_equirect = imageid_equirect;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Holds one wall photo's ids and its width and height, filled through setters only; an unset value
 * reads 0.
 */
package cn.net.belmerix.expo.db;

/**
 * One photo of the photo wall.
 */
public class PhotoWallBean {

	int photoid;
	int imageid;
	int width;
	int height;

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setImageid(int imageid) {
		this.imageid = imageid;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}

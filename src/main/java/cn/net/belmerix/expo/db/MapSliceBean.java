package cn.net.belmerix.expo.db;

/**
 * One map tile of mapslice: its grid row and col at a zoom level, and its size in pixels.
 */
public class MapSliceBean {

	int mapid;
	int imageid;
	int row;
	int col;
	int level;
	int width;
	int height;

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public int getImageid() {
		return imageid;
	}

	public void setImageid(int imageid) {
		this.imageid = imageid;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}

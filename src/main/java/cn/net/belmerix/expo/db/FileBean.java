/*
 * Holds one file record. Setters fill every field, but only the id and the file type can be read
 * back through getters; an unset fileid reads 0.
 */
package cn.net.belmerix.expo.db;

/**
 * One row of file.
 */
public class FileBean {

	int fileid;
	String placeid;
	String title;
	String file_type;

	public int getFileid() {
		return fileid;
	}

	public void setFileid(int fileid) {
		this.fileid = fileid;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
}

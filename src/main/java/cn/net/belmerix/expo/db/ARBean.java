/*
 * Serializable record for one AR item: integer ids and flags, a title, place ids, up to four tag
 * image ids and two show image ids. Apart from plain accessors, its two reference image methods
 * turn the non-null tag image ids into PNG file names. Both refill one shared list field and
 * return it, so each call changes any list an earlier call returned.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARBean implements Serializable {

	/**
	 * Package-private, so classes in this package can set these fields directly without the
	 * setters. The int fields start at 0 and the String fields start as null until set.
	 */
	int arid;
	int treasure;
	int sequence;
	int success;
	int upload_success;
	String title;
	String hostplaceid;
	String targetplaceid;
	String tagimageid1;
	String tagimageid2;
	String tagimageid3;
	String tagimageid4;
	String showimageid;
	String showimageid2;
	int used;

	
	public String getShowimageid2() {
		return showimageid2;
	}

	public void setShowimageid2(String showimageid2) {
		this.showimageid2 = showimageid2;
	}

	public int getUsed() {
		return used;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * This list is serialized with the bean and reused by both image-list methods. Callers that
	 * need to keep a result must copy it before calling either method again.
	 */
	List<String> referenceImages = new ArrayList<String>();

	/**
	 * Fills the referenceImages field anew with tagimageid1 plus ".png" and returns that same list
	 * object, not a copy.
	 */
	public List<String> getReferenceImages() {
		// Clearing first means repeated calls never pile up entries. After a call to
		// getAllReferenceImages this leaves only tagimageid1, or nothing when it is null.
		referenceImages.clear();
		if (tagimageid1!=null) {
			referenceImages.add(tagimageid1 + ".png");
		}
		return referenceImages;
	}

	/**
	 * Fills the list anew with each non-null tag image id in order 1 to 4 with ".png", e.g. "12"
	 * becomes "12.png". It uses the same list field as getReferenceImages.
	 */
	public List<String> getAllReferenceImages() {
		// With only tagimageid1 = "3" and tagimageid3 = "7" set, the list becomes ["3.png",
		// "7.png"]. Null ids leave no gap in the list.
		referenceImages.clear();
		if (tagimageid1!=null) {
			referenceImages.add(tagimageid1 + ".png");
		}
		if (tagimageid2!=null) {
			referenceImages.add(tagimageid2 + ".png");
		}
		if (tagimageid3!=null) {
			referenceImages.add(tagimageid3 + ".png");
		}
		if (tagimageid4!=null) {
			referenceImages.add(tagimageid4 + ".png");
		}
		return referenceImages;
	}	

	public int getArid() {
		return arid;
	}

	public void setArid(int arid) {
		this.arid = arid;
	}

	public int getTreasure() {
		return treasure;
	}

	public void setTreasure(int treasure) {
		this.treasure = treasure;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public int getUpload_success() {
		return upload_success;
	}

	public void setUpload_success(int upload_success) {
		this.upload_success = upload_success;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHostplaceid() {
		return hostplaceid;
	}

	public void setHostplaceid(String hostplaceid) {
		this.hostplaceid = hostplaceid;
	}

	public String getTargetplaceid() {
		return targetplaceid;
	}

	public void setTargetplaceid(String targetplaceid) {
		this.targetplaceid = targetplaceid;
	}

	public String getTagimageid1() {
		return tagimageid1;
	}

	public void setTagimageid1(String tagimageid1) {
		this.tagimageid1 = tagimageid1;
	}

	public String getTagimageid2() {
		return tagimageid2;
	}

	public void setTagimageid2(String tagimageid2) {
		this.tagimageid2 = tagimageid2;
	}

	public String getTagimageid3() {
		return tagimageid3;
	}

	public void setTagimageid3(String tagimageid3) {
		this.tagimageid3 = tagimageid3;
	}

	public String getTagimageid4() {
		return tagimageid4;
	}

	public void setTagimageid4(String tagimageid4) {
		this.tagimageid4 = tagimageid4;
	}

	public String getShowimageid() {
		return showimageid;
	}

	public void setShowimageid(String showimageid) {
		this.showimageid = showimageid;
	}

	@Override
	public String toString() {
		// The text covers arid, the flags, the title and the place and image ids; sequence, used
		// and showimageid2 do not appear in it.
		return "ARBean [arid=" + arid + ", treasure=" + treasure + ", success="
				+ success + ", upload_success=" + upload_success + ", title="
				+ title + ", hostplaceid=" + hostplaceid + ", targetplaceid="
				+ targetplaceid + ", tagimageid1=" + tagimageid1
				+ ", tagimageid2=" + tagimageid2 + ", tagimageid3="
				+ tagimageid3 + ", tagimageid4=" + tagimageid4
				+ ", showimageid=" + showimageid + "]";
	}

}

/*
 * Carries one place record between screens and the map. Setters fill every column. Getters expose
 * the id, type, the texts, the five image ids, the map id and the position, while the parent,
 * icon, provider, simple page, radius, collect flag, sequence and symbol can only be set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * One row of place. Travels in Intents and Bundles under "placeBean", so it is Serializable.
 * x and y hold the realx and realy columns, in map units (8x the base map image).
 */
public class PlaceBean implements Serializable {

	/**
	 * placeid is an int while mapid is a String, so a comparison between a place and a map id
	 * needs a conversion on one side.
	 */
	int placeid;
	int parentid;
	String placetypeid;
	String title;
	String subtitle;
	String description;
	String description2;
	String icon_imageid;
	/**
	 * The images are five separate fields, each with its own getter, and an unset one is null, so
	 * code that shows a place's images reads imageid1 through imageid5 in turn.
	 */
	String imageid1;
	String imageid2;
	String imageid3;
	String imageid4;
	String imageid5;
	String provider;
	String simple_page;
	String mapid;
	/**
	 * To find a marker on the base map image, divide by 8: a realx of 800 lands at 100 on the
	 * image.
	 */
	int x;
	int y;
	/**
	 * r, collect, sequence and symbol have setters but no getters; an unset r or collect reads 0.
	 */
	int r;
	int collect;
	String sequence;
	/**
	 * No serialVersionUID is declared, so changing the fields changes the computed one and an
	 * older serialized bean stops reading.
	 */
	String symbol;

	public int getPlaceid() {
		return placeid;
	}

	public void setPlaceid(int placeid) {
		this.placeid = placeid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getPlacetypeid() {
		return placetypeid;
	}

	public void setPlacetypeid(String placetypeid) {
		this.placetypeid = placetypeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setIcon_imageid(String icon_imageid) {
		this.icon_imageid = icon_imageid;
	}

	public String getImageid1() {
		return imageid1;
	}

	public void setImageid1(String imageid1) {
		this.imageid1 = imageid1;
	}

	public String getImageid2() {
		return imageid2;
	}

	public void setImageid2(String imageid2) {
		this.imageid2 = imageid2;
	}

	public String getImageid3() {
		return imageid3;
	}

	public void setImageid3(String imageid3) {
		this.imageid3 = imageid3;
	}

	public String getImageid4() {
		return imageid4;
	}

	public void setImageid4(String imageid4) {
		this.imageid4 = imageid4;
	}

	public String getImageid5() {
		return imageid5;
	}

	public void setImageid5(String imageid5) {
		this.imageid5 = imageid5;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSimple_page(String simple_page) {
		this.simple_page = simple_page;
	}

	public String getMapid() {
		return mapid;
	}

	public void setMapid(String mapid) {
		this.mapid = mapid;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setR(int r) {
		this.r = r;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}

package cn.net.belmerix.expo.db;

/**
 * One exhibit category with the number of places linked to it.
 */
public class CategoryBean {

	String categoryid;
	String category;
	int count;

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCount(int count) {
		this.count = count;
	}
}

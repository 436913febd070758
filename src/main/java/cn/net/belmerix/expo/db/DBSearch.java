/*
 * Reads rows from the app's SQLite database, obtained from MyDatabase.getInstance, and turns each
 * row into a bean so screens can work with plain objects instead of cursors. Each method runs one
 * query through rawQuery, walks the cursor from its first row to its last, copies named columns
 * into a fresh bean through getColumnIndexOrThrow, and returns a list or a single bean. Some
 * methods build fixed SQL with ? placeholders bound to their string arguments. Others run SQL
 * given by the caller, and that SQL must return every column the method reads, or
 * getColumnIndexOrThrow throws IllegalArgumentException. The db field is set in the constructor,
 * and many methods fetch it again from getInstance before querying, while the rest use whatever
 * handle the field already holds.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method follows the same shape: query, step through the cursor, map columns to setters,
 * collect. Because columns are looked up by name, the order of columns in the SQL does not matter,
 * but each name must be present.
 */
public class DBSearch {

	/**
	 * Log tag used by the methods that print the SQL they are about to run, so the exact statement
	 * can be matched to a result in logcat.
	 */
	private static String TAG = "DBSearch";
	/**
	 * Kept so methods can call MyDatabase.getInstance(context) again at query time instead of
	 * relying only on the handle taken in the constructor.
	 */
	Context context;

	/**
	 * Shared by all methods; some reassign it before use and others read it as it stands.
	 */
	SQLiteDatabase db;

	/**
	 * Fetches the database handle once up front, so methods that do not refresh db still have a
	 * handle to query.
	 */
	public DBSearch(Context context) {
		this.context = context;
		db = MyDatabase.getInstance(context);
	}

	// *************热线列表**********
	public List<HotlineBean> getHotlineBeans(String sql) {
		// Runs caller-supplied SQL with no bound arguments; the result must include hotlineid,
		// name, address, email, lat, lon, phone1, phone2 and website. When the query matches
		// nothing, the getCount check skips the loop and an empty list is returned, not null.
		List<HotlineBean> beans = new ArrayList<HotlineBean>();
		db = MyDatabase.getInstance(context);
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				HotlineBean hotline = new HotlineBean();
				hotline.setId(c.getInt(c.getColumnIndexOrThrow("hotlineid")));
				hotline.setName(c.getString(c.getColumnIndexOrThrow("name")));
				hotline.setAddress(c.getString(c.getColumnIndexOrThrow("address")));
				hotline.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
				hotline.setLat(c.getDouble(c.getColumnIndexOrThrow("lat")));
				hotline.setLon(c.getDouble(c.getColumnIndexOrThrow("lon")));
				hotline.setPhone1(c.getString(c.getColumnIndexOrThrow("phone1")));
				hotline.setPhone2(c.getString(c.getColumnIndexOrThrow("phone2")));
				hotline.setWebsite(c.getString(c.getColumnIndexOrThrow("website")));
				beans.add(hotline);
			}
		}
		c.close();
		return beans;
	}

	// **************地图列表***************
	public List<MapBean> getMapBeans() {
		// Fixed query over the whole map table, ordered by mapid so the list comes back in id
		// order. Note that the column width_mobile feeds setMobile_width and height_mobile feeds
		// setMobile_height, so column and setter names do not match one to one.
		List<MapBean> list = new ArrayList<MapBean>();
		String sql = "select * from map order by mapid";
		db = MyDatabase.getInstance(context);
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				MapBean map=new MapBean();
				map.setMapid(c.getInt(c.getColumnIndexOrThrow("mapid")));
				map.setBgcolor(c.getString(c.getColumnIndexOrThrow("bgcolor")));
				map.setFloor(c.getString(c.getColumnIndexOrThrow("floor")));
				map.setMap_imageid(c.getInt(c.getColumnIndexOrThrow("map_imageid")));
				map.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
				map.setMobile_width(c.getInt(c.getColumnIndexOrThrow("width_mobile")));
				map.setMobile_height(c.getInt(c.getColumnIndexOrThrow("height_mobile")));
				map.setShrinkTimes(c.getDouble(c.getColumnIndexOrThrow("shrinktimes")));
				map.setFloorName(c.getString(c.getColumnIndexOrThrow("floorname")));
				map.setBuildingName(c.getString(c.getColumnIndexOrThrow("buildingname")));
				map.setSequence(c.getInt(c.getColumnIndexOrThrow("sequence")));
				list.add(map);
			}
		}
		c.close();
		return list;
	}

	/**
	 * Caller-supplied SQL, logged at debug level rather than info. The loop uses moveToFirst and
	 * isAfterLast, so each row is mapped exactly once before moveToNext advances. The read column
	 * is stored as an int through setHasRead.
	 */
	public List<MessageBean> getMessageBeans(String sql) {
		List<MessageBean> beans = new ArrayList<MessageBean>();
		db = MyDatabase.getInstance(context);
		Cursor c = db.rawQuery(sql, null);
		Log.d(TAG, sql);
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MessageBean bean = new MessageBean();
				bean.setMessageid(c.getString(c.getColumnIndexOrThrow("messageid")));
				bean.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
				bean.setMessagetype(c.getString(c.getColumnIndexOrThrow("messagetype")));
				bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				bean.setHasRead(c.getInt(c.getColumnIndexOrThrow("read")));
				// A null announce value skips both the trim and the setter, so the bean keeps
				// whatever default its announce field has.
				String announce = c.getString(c.getColumnIndexOrThrow("announce"));
				if (announce != null) {
					if (announce.endsWith(" 00:00:00")) {
						// Only a midnight time is cut. The cut drops the last 8 characters, so a
						// 19-character value ending in " 00:00:00" keeps its first 11 characters,
						// and the last of those is a space.
						announce = announce.substring(0, announce.length() - 8);
					}
					bean.setAnnounce(announce);
				}
				bean.setSender(c.getString(c.getColumnIndexOrThrow("sender")));
				bean.setImageid(c.getString(c.getColumnIndexOrThrow("imageid")));
				beans.add(bean);
				c.moveToNext();
			}
		}
		c.close();
		return beans;
	}

	// **************按类别搜place*************
	public List<PlaceBean> getPlaceBeansByCategoryid(String categoryid) {
		// The category id is bound as a ? argument. Because the WHERE clause tests categoryid,
		// which comes from placecategory, only places that have a placecategory row for that
		// category are returned, ordered by sequence. This query maps imageid1 only; imageid2 to
		// imageid5 and description2 stay unset on these beans.
		List<PlaceBean> pBeans = new ArrayList<PlaceBean>();
		String sql = "SELECT * FROM place left join placecategory using (placeid) where categoryid=? order by sequence";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { categoryid });

		while (c.moveToNext()) {
			PlaceBean p = new PlaceBean();
			p.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
			p.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
			p.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
			p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			p.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
			p.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

			p.setIcon_imageid(c.getString(c.getColumnIndexOrThrow("icon_imageid")));
			p.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
			p.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
			p.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
			p.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
			// The bean's x and y come from the realx and realy columns, not from columns named x
			// and y.
			p.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
			p.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
			p.setR(c.getInt(c.getColumnIndexOrThrow("r")));
			p.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
			p.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
			p.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));
			pBeans.add(p);
		}
		c.close();
		return pBeans;
	}

	// **********************搜place*********************
	public List<PlaceBean> getPlaceBeans(String sql) {
		// Caller-supplied SQL, so the result must contain every place column read below, including
		// imageid2 to imageid5 and description2. This is the fullest place mapping in the class.
		List<PlaceBean> pBeans = new ArrayList<PlaceBean>();

		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);

		while (c.moveToNext()) {
			PlaceBean p = new PlaceBean();
			p.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
			p.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
			p.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
			p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			p.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
			p.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

			p.setIcon_imageid(c.getString(c.getColumnIndexOrThrow("icon_imageid")));
			p.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
			p.setImageid2(c.getString(c.getColumnIndexOrThrow("imageid2")));
			p.setImageid3(c.getString(c.getColumnIndexOrThrow("imageid3")));
			p.setImageid4(c.getString(c.getColumnIndexOrThrow("imageid4")));
			p.setImageid5(c.getString(c.getColumnIndexOrThrow("imageid5")));
			p.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
			p.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
			p.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
			p.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
			p.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
			p.setR(c.getInt(c.getColumnIndexOrThrow("r")));
			p.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
			p.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
			p.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));
			p.setDescription2(c.getString(c.getColumnIndexOrThrow("description2")));
			pBeans.add(p);
		}
		c.close();
		return pBeans;

	}

	// **********************以id搜place************************
	public PlaceBean getPlaceBeanbyId(String placeid) {
		// Looks up one place by id. It returns null when no row matches, so callers must check for
		// null. When rows exist, only the first one is read. description2 is not mapped here.
		db = MyDatabase.getInstance(context);
		String sql = "SELECT * FROM place where placeid=?";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { placeid });
		// The bean is created before the empty check, but on a miss it is discarded and null is
		// returned instead.
		PlaceBean p = new PlaceBean();
		if (c.getCount() == 0) {
			c.close();
			return null;
		}
		c.moveToFirst();

		p.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
		p.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
		p.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
		p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
		p.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
		p.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

		p.setIcon_imageid(c.getString(c.getColumnIndexOrThrow("icon_imageid")));
		p.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
		p.setImageid2(c.getString(c.getColumnIndexOrThrow("imageid2")));
		p.setImageid3(c.getString(c.getColumnIndexOrThrow("imageid3")));
		p.setImageid4(c.getString(c.getColumnIndexOrThrow("imageid4")));
		p.setImageid5(c.getString(c.getColumnIndexOrThrow("imageid5")));
		p.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
		p.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
		p.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
		p.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
		p.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
		p.setR(c.getInt(c.getColumnIndexOrThrow("r")));
		p.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
		p.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
		p.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));
		c.close();

		return p;
	}

	// ******************以地图ID搜索*************************
	public List<PlaceBean> getPlaceBeansByMapid(String mapid) {
		// Bound mapid, ordered by sequence. The filter requires the x and y columns to be
		// non-null, while the coordinates placed on the bean are read from realx and realy. Like
		// the category query, only imageid1 is mapped.
		List<PlaceBean> pBeans = new ArrayList<PlaceBean>();
		String sql = "SELECT * FROM place where mapid=? and x not null and y not null order by sequence";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { mapid });

		while (c.moveToNext()) {
			PlaceBean p = new PlaceBean();
			p.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
			p.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
			p.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
			p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			p.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
			p.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

			p.setIcon_imageid(c.getString(c.getColumnIndexOrThrow("icon_imageid")));
			p.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
			p.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
			p.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
			p.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
			p.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
			p.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
			p.setR(c.getInt(c.getColumnIndexOrThrow("r")));
			p.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
			p.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
			p.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));

			pBeans.add(p);
		}
		c.close();

		return pBeans;

	}

	// ****************获取展览中所有展项（按展厅）*******************
	public List<PlaceBean> getPlaceBeansById(String placeid) {
		// Returns places two levels below the given id. The inner select finds the direct children
		// of placeid, and the outer select returns the children of those children. For example, if
		// place 1 has child 10 and place 10 has child 100, passing "1" returns place 100 but not
		// place 10. No ORDER BY is given, so row order is whatever SQLite produces.
		List<PlaceBean> pBeans = new ArrayList<PlaceBean>();
		String sql = "select * from place where parentid in (select placeid from place where parentid=?)";
		Log.i(TAG, sql);
		Log.i(TAG, "placeid:"+placeid);
		db = MyDatabase.getInstance(context);
		Cursor c = db.rawQuery(sql, new String[] { placeid });

		while (c.moveToNext()) {
			PlaceBean p = new PlaceBean();
			p.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
			p.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
			p.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
			p.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			p.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
			p.setDescription(c.getString(c.getColumnIndexOrThrow("description")));

			p.setIcon_imageid(c.getString(c.getColumnIndexOrThrow("icon_imageid")));
			p.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
			p.setImageid2(c.getString(c.getColumnIndexOrThrow("imageid2")));
			p.setImageid3(c.getString(c.getColumnIndexOrThrow("imageid3")));
			p.setImageid4(c.getString(c.getColumnIndexOrThrow("imageid4")));
			p.setImageid5(c.getString(c.getColumnIndexOrThrow("imageid5")));
			p.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
			p.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
			p.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
			p.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
			p.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
			p.setR(c.getInt(c.getColumnIndexOrThrow("r")));
			p.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
			p.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
			p.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));

			pBeans.add(p);
		}
		c.close();
		return pBeans;

	}

	// *****************文件列表*******************

	public FileBean getFileByPlaceid(String placeid) {
		// Always returns a FileBean, never null. When no file row matches, the bean comes back
		// with none of its setters called, so callers cannot use a null check to detect a miss.
		db = MyDatabase.getInstance(context);
		FileBean fileBean = new FileBean();
		String sql = "SELECT  * from file where placeid=?";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { placeid });
		// On an empty cursor, moveToFirst fails and isAfterLast reports true, so the if-block is
		// skipped. Only the first matching row is ever read.
		c.moveToFirst();
		if (!c.isAfterLast()) {
			fileBean.setFileid(c.getInt(c.getColumnIndexOrThrow("fileid")));
			// placeid is copied from the argument rather than read from the row; since the query
			// filters on that value, the two are the same.
			fileBean.setPlaceid(placeid);
			fileBean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			fileBean.setFile_type(c.getString(c.getColumnIndexOrThrow("file_type")));
			// The cursor is closed right after, so this step does not change the returned bean.
			c.moveToNext();
		}
		c.close();
		return fileBean;
	}

	/**
	 * Caller-supplied SQL that must return fileid, placeid, title and file_type. An empty result
	 * makes isAfterLast true at once, so an empty list is returned. Unlike getFileByPlaceid,
	 * placeid here is read from each row.
	 */
	public List<FileBean> getFileBeans(String sql) {
		Log.i(TAG, sql);
		db = MyDatabase.getInstance(context);	
		List<FileBean> fileBeans = new ArrayList<FileBean>();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			FileBean fileBean = new FileBean();
			fileBean.setFileid(c.getInt(c.getColumnIndexOrThrow("fileid")));
			fileBean.setPlaceid(c.getString(c.getColumnIndexOrThrow("placeid")));
			fileBean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			fileBean.setFile_type(c.getString(c.getColumnIndexOrThrow("file_type")));
			// The cursor is advanced before the bean is added; the bean is already fully filled
			// in, so the order has no effect on the result.
			c.moveToNext();
			fileBeans.add(fileBean);
		}
		return fileBeans;
	}
	
	
//******************问答列表********************
	
	public List<QuestionBean> getQuestionBeansbyPlaceid(String placeid) {
		// Returns null, not an empty list, when the place has no questions, so callers must
		// null-check. DISTINCT * drops rows that are identical in every column. Results are
		// ordered by sequence. Each bean carries the reply column plus reply1 through reply8.
		List<QuestionBean> questionBeans = new ArrayList<QuestionBean>();
		db = MyDatabase.getInstance(context);	
		String sql = "SELECT distinct * FROM question where placeid=? order by sequence";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { placeid });
		if (c.getCount() == 0)
			return null;
		c.moveToFirst();

		while (!c.isAfterLast()) {
			QuestionBean question = new QuestionBean();
			question.setQuestionid(c.getString(c.getColumnIndexOrThrow("questionid")));
			question.setQuestion(c.getString(c.getColumnIndexOrThrow("question")));
			question.setPlaceid(c.getString(c.getColumnIndexOrThrow("placeid")));
			question.setReply(c.getString(c.getColumnIndexOrThrow("reply")));
			question.setReply1(c.getString(c.getColumnIndexOrThrow("reply1")));
			question.setReply2(c.getString(c.getColumnIndexOrThrow("reply2")));
			question.setReply3(c.getString(c.getColumnIndexOrThrow("reply3")));
			question.setReply4(c.getString(c.getColumnIndexOrThrow("reply4")));
			question.setReply5(c.getString(c.getColumnIndexOrThrow("reply5")));
			question.setReply6(c.getString(c.getColumnIndexOrThrow("reply6")));
			question.setReply7(c.getString(c.getColumnIndexOrThrow("reply7")));
			question.setReply8(c.getString(c.getColumnIndexOrThrow("reply8")));
			questionBeans.add(question);
			c.moveToNext();
		}
		return questionBeans;
	}

	// *****************展项类别列表**********************
	public List<CategoryBean> getExhibitCategoryBeans() {
		// Produces one row per categoryid with a count column computed by the join, and sorts the
		// categories by that count with the largest first. The count alias is what setCount reads,
		// so renaming it in the SQL would break the lookup.
		List<CategoryBean> categories = new ArrayList<CategoryBean>();
		String sql = "SELECT  categoryid,category,count(categoryid) as count FROM category left join placecategory using(categoryid) group by categoryid order by count desc";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			CategoryBean category = new CategoryBean();
			category.setCategoryid(c.getString(c.getColumnIndexOrThrow("categoryid")));
			category.setCategory(c.getString(c.getColumnIndexOrThrow("category")));
			category.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
			categories.add(category);
			c.moveToNext();
		}
		return categories;

	}

	// *****************PanoramaBeans列表****************
	public List<PanoramaBean> getPanoramaBeans() {
		// Reads every panorama ordered by sequence. An empty table yields an empty list, because
		// isAfterLast is true on a cursor with no rows.
		List<PanoramaBean> panoramaBeans = new ArrayList<PanoramaBean>();
		String sql = "SELECT * FROM panorama order by sequence";
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			PanoramaBean panoramaBean = new PanoramaBean();
			panoramaBean.setPanoramaid(c.getInt(c.getColumnIndexOrThrow("panoramaid")));
			panoramaBean.setImageid_equirect(c.getString(c.getColumnIndexOrThrow("imageid_equirect")));
			panoramaBean.setPlaceid(c.getString(c.getColumnIndexOrThrow("placeid")));
			panoramaBean.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
			panoramaBean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			panoramaBeans.add(panoramaBean);
			c.moveToNext();
		}
		return panoramaBeans;

	}

	// ********************** 搜AR ************************
	// 寻宝专用

	public List<ARBean> getTreasureARBeans() {
		// Joins ar to place so the title comes from the place named by targetplaceid. Only rows
		// whose treasure column equals the text '1' are kept. DISTINCT applies to the five
		// selected columns. Only those five columns exist in the result, so the other ARBean
		// fields, such as tagimageid2 to 4 and success, are left unset.
		List<ARBean> beans = new ArrayList<ARBean>();
		String sql = " select DISTINCT ar.arid,place.title,ar.tagimageid1,ar.showimageid,ar.targetplaceid from ar "
				+ "join place on place.placeid=ar.targetplaceid where ar.treasure='1' " + "\t  ";

		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			ARBean treasure = new ARBean();
			treasure.setArid(c.getInt(c.getColumnIndexOrThrow("arid")));
			treasure.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			// targetplaceid is stored through setHostplaceid, so for treasure beans the host place
			// field holds the target place id.
			treasure.setHostplaceid(c.getString(c.getColumnIndexOrThrow("targetplaceid")));
			treasure.setTagimageid1(c.getString(c.getColumnIndexOrThrow("tagimageid1")));
			treasure.setShowimageid(c.getString(c.getColumnIndexOrThrow("showimageid")));
			beans.add(treasure);
			c.moveToNext();
		}

		return beans;
	}

	/**
	 * Overload that runs caller SQL. That SQL must return title, targetplaceid, tagimageid1 to
	 * tagimageid4, showimageid, showimageid2, use and success, so it usually needs to join place
	 * for the title, as the no-argument version does.
	 */
	public List<ARBean> getTreasureARBeans(String sql) {
		List<ARBean> beans = new ArrayList<ARBean>();
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			ARBean treasure = new ARBean();
			treasure.setArid(c.getInt(c.getColumnIndexOrThrow("arid")));
			treasure.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			treasure.setHostplaceid(c.getString(c.getColumnIndexOrThrow("targetplaceid")));
			treasure.setTagimageid1(c.getString(c.getColumnIndexOrThrow("tagimageid1")));
			treasure.setTagimageid2(c.getString(c.getColumnIndexOrThrow("tagimageid2")));
			treasure.setTagimageid3(c.getString(c.getColumnIndexOrThrow("tagimageid3")));
			treasure.setTagimageid4(c.getString(c.getColumnIndexOrThrow("tagimageid4")));
			treasure.setShowimageid(c.getString(c.getColumnIndexOrThrow("showimageid")));
			treasure.setShowimageid2(c.getString(c.getColumnIndexOrThrow("showimageid2")));
			// The column is named use and feeds setUsed.
			treasure.setUsed(c.getInt(c.getColumnIndexOrThrow("use")));
			treasure.setSuccess(c.getInt(c.getColumnIndexOrThrow("success")));
			beans.add(treasure);
			c.moveToNext();
		}

		return beans;
	}

	/**
	 * Returns ordinary AR entries, excluding treasure rows through treasure=0, and keeps only
	 * entries that have both a showimageid and a tagimageid1. Unlike the treasure queries,
	 * hostplaceid and targetplaceid are read from separate columns here. showimageid2 is not
	 * mapped.
	 */
	public List<ARBean> getARBeans() {
		List<ARBean> arBeans = new ArrayList<ARBean>();
		String sql = "SELECT * FROM ar where showimageid is not null and tagimageid1 is not null and treasure=0";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			ARBean ar = new ARBean();
			ar.setArid(c.getInt(c.getColumnIndexOrThrow("arid")));
			ar.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			ar.setHostplaceid(c.getString(c.getColumnIndexOrThrow("hostplaceid")));
			ar.setTargetplaceid(c.getString(c.getColumnIndexOrThrow("targetplaceid")));
			ar.setTagimageid1(c.getString(c.getColumnIndexOrThrow("tagimageid1")));
			ar.setTagimageid2(c.getString(c.getColumnIndexOrThrow("tagimageid2")));
			ar.setTagimageid3(c.getString(c.getColumnIndexOrThrow("tagimageid3")));
			ar.setTagimageid4(c.getString(c.getColumnIndexOrThrow("tagimageid4")));
			ar.setShowimageid(c.getString(c.getColumnIndexOrThrow("showimageid")));
			ar.setTreasure(c.getInt(c.getColumnIndexOrThrow("treasure")));
			ar.setSuccess(c.getInt(c.getColumnIndexOrThrow("success")));
			arBeans.add(ar);
			c.moveToNext();
		}
		return arBeans;
	}

	// ******************Map SLice******************

	public List<MapSliceBean> searchFromMapslice(String mapid, int minRow, int minCol, int maxRow, int maxCol, int level) {
		// Fetches the tiles of one map at one zoom level inside a rectangle of rows and columns.
		// BETWEEN includes both ends, so minRow 2, maxRow 4, minCol 0 and maxCol 1 selects rows 2,
		// 3 and 4 crossed with columns 0 and 1, at most 6 tiles. If a minimum is larger than its
		// maximum, BETWEEN matches nothing and an empty list is returned. The int bounds are
		// joined into the text, while mapid is bound as a ? argument.
		List<MapSliceBean> mapSliceBeans = new ArrayList<MapSliceBean>();
		db = MyDatabase.getInstance(context);	
		String sql = "SELECT * FROM mapslice where mapid=? and (row between " + minRow + " and " + maxRow + ") and (col between " + minCol + " and " + maxCol
				+ ") and level =" + level;
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { mapid });
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MapSliceBean mapSlice = new MapSliceBean();
				mapSlice.setMapid(c.getInt(c.getColumnIndexOrThrow("mapid")));
				mapSlice.setImageid(c.getInt(c.getColumnIndexOrThrow("imageid")));
				mapSlice.setCol(c.getInt(c.getColumnIndexOrThrow("col")));
				mapSlice.setLevel(c.getInt(c.getColumnIndexOrThrow("level")));
				mapSlice.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
				mapSlice.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
				mapSlice.setRow(c.getInt(c.getColumnIndexOrThrow("row")));
				mapSliceBeans.add(mapSlice);
				c.moveToNext();
			}
		}
		c.close();
		return mapSliceBeans;
	}

	/**
	 * Returns every tile of one map at one level in row-major order. With level fixed by the WHERE
	 * clause, the ordering is effectively by row and then by column, so the tiles of row 0 come
	 * first, left to right, then those of row 1.
	 */
	public List<MapSliceBean> searchFromMapslice(int level, String mapid) {
		List<MapSliceBean> mapSliceBeans = new ArrayList<MapSliceBean>();
		db = MyDatabase.getInstance(context);
		String sql = "SELECT * FROM  mapslice where mapid=? and level=" + level + "  order by  level,row,col";
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, new String[] { mapid });
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MapSliceBean mapSlice = new MapSliceBean();
				mapSlice.setMapid(c.getInt(c.getColumnIndexOrThrow("mapid")));
				mapSlice.setImageid(c.getInt(c.getColumnIndexOrThrow("imageid")));
				mapSlice.setCol(c.getInt(c.getColumnIndexOrThrow("col")));
				mapSlice.setLevel(c.getInt(c.getColumnIndexOrThrow("level")));
				mapSlice.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
				mapSlice.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
				mapSlice.setRow(c.getInt(c.getColumnIndexOrThrow("row")));
				mapSliceBeans.add(mapSlice);
				c.moveToNext();
			}
		}
		c.close();
		return mapSliceBeans;
	}

	// ********************照片墙**************************
	public List<PhotoWallBean> getPhotoWallBeans(String sql) {
		// Caller-supplied SQL that must return photoid, imageid, width and height. A null or empty
		// cursor returns the empty list at once. Otherwise moveToNext starts from before the first
		// row, so the first call lands on row one and no row is skipped.
		List<PhotoWallBean> list = new ArrayList<PhotoWallBean>();
		db = MyDatabase.getInstance(context);
		Log.i(TAG, sql);
		Cursor c = db.rawQuery(sql, null);

		if (c == null || c.getCount() == 0)
			return list;
		while (c.moveToNext()) {
			PhotoWallBean wallBean = new PhotoWallBean();
			wallBean.setPhotoid(c.getInt(c.getColumnIndexOrThrow("photoid")));
			wallBean.setImageid(c.getInt(c.getColumnIndexOrThrow("imageid")));
			wallBean.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
			wallBean.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
			list.add(wallBean);
		}
		return list;
	}
	//*******************问答列表*********************
	public List<QuestionBean> getQuestionBeans(String sql) {
		// Same mapping as getQuestionBeansbyPlaceid, but it runs caller SQL, which must supply
		// questionid, question, placeid, reply and reply1 to reply8. It returns null when the
		// query matches nothing, so callers must handle a null list as well as a filled one.
		List<QuestionBean> questionBeans = new ArrayList<QuestionBean>();
		db = MyDatabase.getInstance(context);
		Log.i(TAG,sql);
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() == 0)
			return null;
		c.moveToFirst();

		while (!c.isAfterLast()) {
			QuestionBean question = new QuestionBean();
			question.setQuestionid(c.getString(c.getColumnIndexOrThrow("questionid")));
			question.setQuestion(c.getString(c.getColumnIndexOrThrow("question")));
			question.setPlaceid(c.getString(c.getColumnIndexOrThrow("placeid")));
			question.setReply(c.getString(c.getColumnIndexOrThrow("reply")));
			question.setReply1(c.getString(c.getColumnIndexOrThrow("reply1")));
			question.setReply2(c.getString(c.getColumnIndexOrThrow("reply2")));
			question.setReply3(c.getString(c.getColumnIndexOrThrow("reply3")));
			question.setReply4(c.getString(c.getColumnIndexOrThrow("reply4")));
			question.setReply5(c.getString(c.getColumnIndexOrThrow("reply5")));
			question.setReply6(c.getString(c.getColumnIndexOrThrow("reply6")));
			question.setReply7(c.getString(c.getColumnIndexOrThrow("reply7")));
			question.setReply8(c.getString(c.getColumnIndexOrThrow("reply8")));
			questionBeans.add(question);
			c.moveToNext();
		}
		return  questionBeans;
	}
}

/*
 * Defines the app's local SQLite schema and hands out connections to it. The helper opens the file
 * named by dbName at the version from MyConst. SQLiteOpenHelper calls onCreate for a new file and
 * onUpgrade when the stored version is lower. Both paths end in createTables, which runs one
 * CREATE statement per table. Every statement uses "if not exists", so running the list again adds
 * only missing tables and leaves existing ones as they are. The two getMy accessors return the
 * shared static db when it is open, and otherwise fall back to the framework's own open methods.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.net.belmerix.expo.constant.MyConst;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Shared by every instance of this helper. Nothing in this class assigns it; the accessors
	 * only read it, so a connection is reused only after something has stored an open database
	 * here.
	 */
	public static SQLiteDatabase db;
	/**
	 * Public and static, and the constructor reads it when it runs, so a change made here affects
	 * only helpers built after the change.
	 */
	public static String dbName = MyConst.databaseName;

	private static int VERSION = MyConst.DATABASE_VERSION;
	private final String TAG = "DBOpenHelper";

	Context context;

	/**
	 * Only records its arguments. SQLiteOpenHelper does not open or create the file until the
	 * first getWritableDatabase or getReadableDatabase call, and that is when onCreate or
	 * onUpgrade run.
	 */
	public DBOpenHelper(Context context) {
		super(context, dbName, null, VERSION);
		this.context = context;
	}

	/***
	 * 打开数据库
	 * @return
	 */
	public synchronized SQLiteDatabase getMyWritableDatabase() {
		// A cached connection that has been closed cannot be used, so isOpen is checked before
		// returning it. In both fallback branches the framework's result is returned without being
		// stored in db. synchronized locks only this instance, while db is static and shared
		// across instances.
		if (db != null) {
			if (db.isOpen()) {
				return db;
			} else {
				return getWritableDatabase();
			}
		} else {
			return getWritableDatabase();
		}
	}

	/***
	 * 打开数据库
	 * @return
	 */
	public synchronized SQLiteDatabase getMyReadableDatabase() {
		// Same decision as the writable accessor. The framework's getReadableDatabase normally
		// returns a writable connection and falls back to read-only only when the file cannot be
		// opened for writing.
		if (db != null) {
			if (db.isOpen()) {
				return db;
			} else {
				return getReadableDatabase();
			}
		} else {
			return getReadableDatabase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this inside a transaction and records the new version only if it
		// succeeds. If any table statement throws, the version is left unchanged and the next open
		// tries again.
		createTables(db);//建表
	}

	/***
	 * 建表
	 * @param db
	 */
	public void createTables(SQLiteDatabase db) {
		Log.i(TAG, "create tables");
		//创建server表
		createServerTable(db);

		// No table declares a foreign key, so the order of these calls does not matter. A creator
		// method takes effect only once it is called from this list; it then runs on fresh
		// installs and, through onUpgrade, on upgraded ones.
		createImageTable(db);
		createCategoryTable(db);
		createFeedBack(db);
		createFileTable(db);
		createHotline(db);
		createMapTable(db);
		createMessageTable(db);
		createPanorama(db);
		createPlaceTable(db);
		createPlaceCategory(db);
		createPlaceType(db);
		createQuestion(db);
		createTour(db);
		createTourShop(db);
		createTranslateTable(db);
		createUploadQuestion(db);
		createUploadCollect(db);
		createMapSlice(db);
		createAR(db);

		createBeacon(db);//创建信标表。
		createBeaconPosition(db);

		createPhotoWall(db);
	}

	/****
	 * 创建照片墙表PhotoWall
	 * @param db
	 */
	private void createPhotoWall(SQLiteDatabase db) {
		// photoid is NOT NULL but is not a key, so the same photoid can be stored in more than one
		// row.
		String sql = "CREATE TABLE if not exists `photowall` (" +
					 "`photoid` INT(11) NOT NULL," +
					 "`imageid` INT(11)," +
					 "`width` INT(11)," +
					 "`height` INT(11)" +
					")";
		db.execSQL(sql);
		// Echoes the statement to standard output; createMapSlice logs through Log.i instead, and
		// the other creators print nothing.
		System.out.println("建表：" + sql);
	}

	/***
	 * 创建beacon测量位置 beacon_postion 表
	 * @param db
	 */
	private void createBeaconPosition(SQLiteDatabase db) {
		// id is assigned automatically, and AUTOINCREMENT keeps the ids of deleted rows from being
		// handed out again. Both time columns default to CURRENT_TIMESTAMP, which SQLite stores as
		// UTC text in year-month-day hour:minute:second form.
		String sql = "CREATE TABLE if not exists 'beacon_postion' (" +
					 "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
					 "'uuid' TEXT," +
					 "'meter' DOUBLE, " + //测量位置的距离，单位是米。
					 "'timestamp' DATETIME DEFAULT CURRENT_TIMESTAMP, " +//接收到beacon的时间。
					 "'lasttime' DATETIME DEFAULT CURRENT_TIMESTAMP" +
					")";
		db.execSQL(sql);
	}

	/***
	 * 创建商铺beacon表
	 * @param db
	 */
	private void createBeacon(SQLiteDatabase db) {
		// beaconid is declared INTEGER PRIMARY KEY, so it is the rowid alias. placeid links a
		// beacon to a place only by value; no constraint checks that the place exists.
		String sql = "CREATE TABLE if not exists 'beacon' (" +
					 "'beaconid' INTEGER PRIMARY KEY  NOT NULL , " +
					 "'uuid' TEXT, " +
					 "'placeid' INTEGER, " + //商铺id
					 "'dbcorrection' BOOL," +
					 "'major' INTEGER," +
					 "'minor' INTEGER," +
					 "'mapid' INTEGER, " +
					 "'x' INTEGER," +
					 "'y' INTEGER," +
					 "'r' INTEGER)";
		db.execSQL(sql);
	}

	/***
	 * 创建AR表
	 * @param db
	 */
	private void createAR(SQLiteDatabase db) {
		// The four-column primary key lets one arid appear in several rows. For example, arid 3
		// with host 10 and target 11, and arid 3 with host 10 and target 12, are both accepted,
		// while repeating all four values is rejected. The flag columns are NOT NULL with default
		// 0, so an insert that omits them stores false rather than null.
		String sql = "CREATE TABLE if not exists `ar` (" +
					 "`arid` INT(11) NOT NULL," +
					 "`title` VARCHAR(255)," +
					 "`hostplaceid` INT(11)," +//主景点id
					 "`targetplaceid` INT(11)," +//目标景点id
					 "`tagimageid1` INT(11)," +
					 "`tagimageid2` INT(11)," +
					 "`tagimageid3` INT(11)," +
					 "`tagimageid4` INT(11)," +
					 "`showimageid` INT(11)," +
					 "`showimageid2` INT(11)," +
					 "`sequence` INT(11)," +//定位寻宝顺序
					 "`treasure` BOOLEAN NOT NULL DEFAULT '0', " +//是否宝藏
					 "`use` BOOLEAN NOT NULL DEFAULT '0'," +//是否使用AR识图
					 "`success` BOOLEAN NOT NULL DEFAULT '0', " +//是否识图成功
					 "`upload_success` BOOLEAN NOT NULL DEFAULT '0', " +//是否上传成功
					 "PRIMARY KEY (`arid`,`hostplaceid`,`targetplaceid`,`treasure`)" +
					")";
		db.execSQL(sql);
	}

	/**
	 * 创建questionUpload表
	 * @param db
	 */
	private void createUploadQuestion(SQLiteDatabase db) {
		// questionid is AUTOINCREMENT here, so unless an insert supplies it, each row gets a new
		// local number rather than the id of a question row.
		String sql = "CREATE TABLE if not exists `upload_question` (" +
					 "`questionid` INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, " +
					 "`reply` TEXT, " +
					 "`correct` TEXT, " +
					 "`created` DATETIME" +
					")";
		db.execSQL(sql);
	}
	/**
	 * 创建TourStop中间表
	 * @param db
	 */
	private void createTourShop(SQLiteDatabase db) {
		// The key is tourstopid together with sequence, so one tourstopid may repeat with
		// different sequence values. tourid and placeid carry no constraint, so nothing stops the
		// same place from appearing twice in a tour.
		String sql = "CREATE TABLE if not exists `tourstop` (" +
					 "`tourstopid` INT(11) NOT NULL," +
					 "`tourid` INT(11)," +
					 "`placeid` INT(11)," +
					 "`sequence` INT(11)," +//景点在游程中的顺序
					 "PRIMARY KEY (`tourstopid`,`sequence`)" +
					")";
		db.execSQL(sql);
	}

	/**
	 * 创建Tour 导览表
	 * @param db
	 */
	private void createTour(SQLiteDatabase db) {
		// tourid is typed INT(11) rather than INTEGER, so it is an ordinary primary key and not
		// the rowid alias. Because it is NOT NULL, every insert must supply it.
		String sql = "CREATE TABLE if not exists `tour` (" +
					 "`tourid` INT(11) NOT NULL," +
					 "`title` VARCHAR(255)," +
					 "`description` TEXT," +
					 "`imageid` INT(11)," +
					 "PRIMARY KEY (`tourid`)" +
					")";
		db.execSQL(sql);
	}

	private void createPlaceType(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists `placetype` (" +
					 "`placetypeid` INTEGER PRIMARY KEY NOT NULL," +
					 "`placetype` VARCHAR(255)," +
					 "`mapicon_imageid` INT(11)" +
					")";
		db.execSQL(sql);
	}

	private void createPlaceCategory(SQLiteDatabase db) {
		// A link table with no key or uniqueness, so the same placeid and categoryid pair can be
		// stored any number of times.
		String sql = "CREATE TABLE if not exists `placecategory`(" +
					 "`placeid` int(11) NOT NULL, " +
					 "`categoryid` INT(11)" +
					")";
		db.execSQL(sql);
	}

	private void createPanorama(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists `panorama` (" +
					 "panoramaid int(11) NOT NULL, " +
					 "placeid INT(11), " +
					 "title VARCHAR(255) ," +
					 "title_eng VARCHAR(255) ," +
					 "imageid_equirect INT(11), " +
					 "`sequence` INT(11), " +
					 "PRIMARY KEY(panoramaid))";
		db.execSQL(sql);
	}

	private void createHotline(SQLiteDatabase db) {
		// lat and lon are text columns, so coordinates keep the exact string they were stored with
		// and must be parsed before any arithmetic.
		String sql = "CREATE TABLE if not exists `hotline` (" +
					 "`hotlineid` INTEGER PRIMARY KEY NOT NULL," +
					 "`name` VARCHAR(255)," +
					 "`phone1` VARCHAR(50)," +
					 "`phone2` VARCHAR(50)," +
					 "`email` VARCHAR(255)," +
					 "`address` VARCHAR(255)," +
					 "`website` VARCHAR(255), " +
					 "lat varchar(30), " +
					 "lon varchar(30)," +
					 "'info' TEXT)";
		db.execSQL(sql);
	}

	/**
	 * 创建FeedBack表
	 * @param db
	 */
	private void createFeedBack(SQLiteDatabase db) {
		// feedbackid is generated locally, but created has no default, so the inserting code must
		// set it.
		String sql = "CREATE TABLE if not exists `feedback` (" +
					 "`feedbackid` INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, " +
					 "`placeid` INT(11), " +
					 "`feedback` TEXT, " +
					 "`created` DATETIME" +
					")";
		db.execSQL(sql);
	}

	/***
	 * 创建upload_collect表
	 * @param db
	 */
	private void createUploadCollect(SQLiteDatabase db) {
		// UNIQUE(type,typeid) allows one row per collected item. A second plain insert of type
		// 'map' with typeid 5 fails with a constraint error, so changes must update the existing
		// row or use a conflict clause.
		String sql = "CREATE TABLE if not exists 'upload_collect' (" +
					 "'collect_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
					 "'timestamp' TEXT, " +
					 "'collect' INTEGER, " +
					 "'type' TEXT, " +//收藏类型，是从哪里收藏的，地图，产品？
					 "'typeid' INTEGER, " +//id
					 "UNIQUE(type,typeid))";
		db.execSQL(sql);
	}

	/***
	 * 创建UploadUserAction表
	 * @param db
	 */
	private void createUploadUserAction(SQLiteDatabase db) {
		// The times are stored as TEXT, so ordering by them compares strings and only sorts
		// correctly if every value uses the same fixed-width format.
		String sql = "CREATE TABLE if not exists 'upload_user_action' (" +
					 "'user_action_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
					 "'page_name' TEXT, " +//功能名称
					 "'begin_time' TEXT, " +//开始功能时间
					 "'end_time' TEXT)";//结束时间
		db.execSQL(sql);
	}

	/**
	 * 创建UploadShare表
	 * @param db
	 */
	private void createUploadShare(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'upload_share' (" +
					 "'share_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
					 "'title' TEXT, " +
					 "'content' TEXT, " +
					 "'receiver' TEXT, " +//收信者
					 "'timestamp' TEXT, " +
					 "'pin' TEXT)";//分享给自己为自己的邮箱号，分享给微信为微信的openid
		db.execSQL(sql);
	}

	/**
	 * 创建Version表
	 * @param db
	 */
	private void createVersion(SQLiteDatabase db) {
		//create table
		String sql = "CREATE  TABLE if not exists 'version' ('versionid' INTEGER PRIMARY KEY  NOT NULL , 'title' TEXT, 'description' TEXT, 'icon_imageid' TEXT, 'os' TEXT, 'versiontype' TEXT, 'friendlyname' TEXT,'appstorelink' TEXT,'playlink' TEXT)";
		db.execSQL(sql);
	}

	private void createCard(SQLiteDatabase db) {
		// sequence, width and height are TEXT, so sorting by sequence compares strings: '10' sorts
		// before '9'.
		String sql = "CREATE  TABLE if not exists 'card' ('cardid' INTEGER PRIMARY KEY  NOT NULL , 'imageid' TEXT, 'cardtext' TEXT, 'cardtype' TEXT, 'position' TEXT, 'sequence' TEXT, 'expoid' TEXT,'width' TEXT,'height' TEXT,'language' TEXT,'versionid' TEXT)";
		db.execSQL(sql);
	}

	/**
	 * 建Question表
	 * @param db
	 */
	private void createQuestion(SQLiteDatabase db) {
		//create table
		String sql = "CREATE TABLE if not exists `question` (" +
					 "`questionid` INTEGER PRIMARY KEY NOT NULL ," +
					 "`placeid` INT(11)," +
					 "`sequence` INT(11)," +
					 "`show` INT(11)," +
					 "`right` INT(11)," +
					 "`question` TEXT," +
					 "`type` VARCHAR(255)," +
					 "`reply` VARCHAR(255)," +
					 "`reply1` VARCHAR(255)," +
					 "`reply2` VARCHAR(255)," +
					 "`reply3` VARCHAR(255)," +
					 "`reply4` VARCHAR(255), " +
					 "`reply5` VARCHAR(255)," +
					 "`reply6` VARCHAR(255)," +
					 "`reply7` VARCHAR(255)," +
					 "`reply8` VARCHAR(255)" +
					")";
		// right is quoted because RIGHT is an SQL keyword, and queries that name this column need
		// the same quoting.
		db.execSQL(sql);
	}

	private void createExhibitorBooth(SQLiteDatabase db) {
		// Has no key, so the same exhibitor and booth pair can be inserted more than once.
		String sql = "CREATE TABLE if not exists 'exhibitorbooth' ('exhibitorid' INTEGER, 'boothid' INTEGER)";
		db.execSQL(sql);
	}

	private void createBooth(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'booth' ('boothid' INTEGER PRIMARY KEY  NOT NULL , 'mapid' INTEGER, 'x1' INTEGER, 'y1' INTEGER, 'x2' INTEGER, 'y2' INTEGER,'label' TEXT)";//这个标签用来标识在地图上
		db.execSQL(sql);
	}

	/***
	 * 寻宝表
	 * @param db
	 */
	private void createTreasure(SQLiteDatabase db) {
		//title是寻宝的名称，showimageid是获取回答后要展示的图片，code是寻宝的答案。
		//expoid是本次寻宝对应的展览ID，fined是是否被找到了
		String sql =
				"CREATE TABLE if not exists 'treasure' ('treasureid' INTEGER PRIMARY KEY  NOT NULL ," +
				"'title' TEXT," +
				" 'showimageid' INTEGER," +
				" 'code' TEXT," +
				" 'expoid' INTEGER," +
				"'fined' INTEGER DEFAULT 0)";
		// fined defaults to 0, so a new treasure row starts out as not found until an update sets
		// it.
		db.execSQL(sql);
	}

	private void createBanner(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'banner' ('expobannerid' INTEGER PRIMARY KEY  NOT NULL , 'expoid' INTEGER ,'title' TEXT, 'imageid' INTEGER, 'language' TEXT,'position' TEXT,'exhibitorid' INTEGER, 'type' TEXT)";
		db.execSQL(sql);
	}

	private void createProductCategory(SQLiteDatabase db) {
		// Has no key, so duplicate product and category pairs are accepted.
		String sql = "CREATE TABLE if not exists 'productcategory' ('productid' INTEGER  , 'categoryid' INTEGER)";
		db.execSQL(sql);
	}

	private void createExpo(SQLiteDatabase db) {
		// start and end are quoted because END is an SQL keyword; queries that use the column must
		// quote it too.
		String sql = "CREATE TABLE if not exists 'expo' ('expoid' INTEGER PRIMARY KEY  NOT NULL , 'exponame' TEXT, 'start' DATETIME, 'end' DATETIME, 'websiteurl' TEXT,'about_int' TEXT,'logo_imageid' TEXT,'mobile_sharing' TEXT,'mobile_sharing_code' TEXT)";
		db.execSQL(sql);
	}

	private void createPlaceTable(SQLiteDatabase db) {
		//create table
		String sql = "CREATE TABLE if not exists `place` (" +
					 "`placeid` INTEGER PRIMARY KEY NOT NULL," +
					 "`parentid` INT(11)," +
					 "`placetypeid` INT(11)," +
					 "`title` VARCHAR(255)," +
					 "`subtitle` VARCHAR(255)," +
					 "`description` TEXT," +
					 "`description2` TEXT," +
					 "`icon_imageid` INT(11)," +
					 "`imageid1` INT(11)," +
					 "`imageid2` INT(11), " +
					 "`imageid3` INT(11), " +
					 "`imageid4` INT(11), " +
					 "`imageid5` INT(11), " +
					 "`imageid6` INT(11), " +
					 "`provider` VARCHAR( 255 ),`simple_page` BOOLEAN NOT NULL DEFAULT '0' ," +
					 "`vote` FLOAT," +
					 "`mapid` INT(11)," +
					 "`x` INT(11)," +
					 "`y` INT(11)," +
					 "`r` INT(11)," +
					 "'realx' INTEGER," +
					 "'realy' INTEGER," +
					 "'realx1' INTEGER," +
					 "'realx2' INTEGER," +
					 "'realy1' INTEGER," +
					 "'realy2' INTEGER, " +
					 "`collect` BOOLEAN NOT NULL DEFAULT '0', " +//用户是否收藏
					 "`sequence` INT(11), " +//这个序列号用来排序
					 "`symbol` VARCHAR( 255 ), " +//符号字段
					 "UNIQUE(`title`,`mapid`,`vote`,`simple_page`,`provider`))";
		// The UNIQUE constraint spans five columns. SQLite treats NULLs as distinct inside it, so
		// two rows with the same title and mapid both insert when their vote or provider is null.
		db.execSQL(sql);
	}

	private void createNote(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'note' ('noteid' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'expoid' INTEGER,'exhibitorid' INTEGER, 'note' TEXT)";
		db.execSQL(sql);
	}

	/***
	 * 创建MapSlice表
	 * @param db
	 */
	private void createMapSlice(SQLiteDatabase db) {
		// The UNIQUE constraint allows one tile per mapid, col, row and level; storing the same
		// four values twice violates it.
		String sql = "CREATE TABLE if not exists 'mapslice' ('mapid' INTEGER  NOT NULL , 'imageid' INTEGER, 'col' INTEGER, 'row' INTEGER, 'level' INTEGER,'width' INTEGER,'height' INTEGER,UNIQUE(mapid,col,row,level))";
		Log.i(TAG, sql);
		db.execSQL(sql);
	}

	private void createPersonTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'person' ('personid' INTEGER PRIMARY KEY    NOT NULL , 'title' VARCHAR, 'familyname' VARCHAR, 'firstname' VARCHAR, 'organization' VARCHAR, 'occupation' VARCHAR, 'note' VARCHAR,'mobile' TEXT,'email' TEXT,'imageid' TEXT,'expoid' INTEGER,'pinyinFamilyname' TEXT,'pinyinFirstname' TEXT)";
		db.execSQL(sql);
	}

	private void createImageTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'image' ('imageid' INTEGER PRIMARY KEY    NOT NULL , 'width' INTEGER,   'size' INTEGER, 'size_thumbnail' INTEGER, 'image_type' TEXT)";
		db.execSQL(sql);
	}

	private void createCategoryTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'category' ('categoryid' INTEGER PRIMARY KEY   NOT NULL , 'category' VARCHAR, 'created' DATETIME)";
		db.execSQL(sql);
	}

	private void createExhibitorCategoryTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'exhibitorcategory' ('exhibitorid' INTEGER    NOT NULL , 'categoryid' INTEGER, 'created' DATETIME)";
		db.execSQL(sql);
	}

	private void createProductTable(SQLiteDatabase db) {
		// liked has no declared type and defaults to 0. updatetime is filled with the insert time
		// only; a later UPDATE leaves it unchanged unless the statement sets it.
		String sql = "CREATE TABLE if not exists 'product' ('productid' INTEGER PRIMARY KEY    NOT NULL , 'liked' DEFAULT 0,'product' VARCHAR, 'description' TEXT check(typeof('description') = 'text') ,'producttype' VARCHAR, 'imageid' INTEGER, 'exhibitorid' INTEGER, 'created' DATETIME,'titlePinyin' VARCHAR,'updatetime' datetime default CURRENT_TIMESTAMP)";
		db.execSQL(sql);
	}

	private void createEventCategoryTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'eventcategory' ('eventcategoryid' INTEGER PRIMARY KEY   NOT NULL , 'eventcategory' VARCHAR, 'created' DATETIME)";
		db.execSQL(sql);
	}

	private void createEventTable(SQLiteDatabase db) {
		// As in the product table, updatetime gets the insert time only, so code that edits a row
		// must set it explicitly to keep it current.
		String sql = "CREATE TABLE if not exists 'event' ('eventid' INTEGER PRIMARY KEY   NOT NULL, 'expoid' INTEGER,'event' VARCHAR, 'description' TEXT check(typeof('description') = 'text') , 'eventtype' VARCHAR, 'eventcategoryid' INTEGER, 'start' DATETIME, 'end' DATETIME, 'location' VARCHAR, 'imageid' INTEGER, 'placeid' INTEGER,'liked' INTEGER DEFAULT 0, 'created' DATETIME,'updatetime' datetime default CURRENT_TIMESTAMP )";
		db.execSQL(sql);
	}

	private void createEventContactTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'eventcontact' ('contactid' INTEGER PRIMARY KEY   NOT NULL , 'eventid' INTEGER, 'created' DATETIME,'expoid' INTEGER)";
		db.execSQL(sql);
	}

	private void createAttachmentTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'attachment' ('attachmentid' INTEGER PRIMARY KEY   NOT NULL , 'messageid' INTEGER, 'placeid' INTEGER, 'eventid' INTEGER, 'contactid' INTEGER, 'productid' INTEGER, 'fileid' INTEGER, 'created' DATETIME)";
		db.execSQL(sql);
	}

	private void createSocialTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'social' ('socialid' INTEGER PRIMARY KEY  NOT NULL ,'expoid' INTEGER , 'social' VARCHAR, 'link' VARCHAR, 'imageid' INTEGER, 'buildingid' INTEGER, 'created' DATETIME)";
		db.execSQL(sql);
	}

	private void createMessageTable(SQLiteDatabase db) {
		// read is untyped and defaults to 0, so new messages start as unread unless the insert
		// says otherwise.
		String sql = "CREATE TABLE if not exists 'message' ('messageid' INTEGER PRIMARY KEY   NOT NULL , 'buildingid' INTEGER , 'read' DEFAULT 0,'messagetype' VARCHAR, 'sender' VARCHAR, 'title' VARCHAR, 'message' TEXT check(typeof('message') = 'text') , 'created' DATETIME,'expoid' INTEGER,'imageid' TEXT, 'announce' DATETIME, 'domainid' INTEGER,'sequence' TEXT,'updatetime' datetime default CURRENT_TIMESTAMP )";
		db.execSQL(sql);
	}

	private void createTranslateTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE if not exists 'translation' ('id' INTEGER PRIMARY KEY   NOT NULL , 'original' VARCHAR, 'english' TEXT check(typeof('english') = 'text') , 'chinese' TEXT check(typeof('chinese') = 'text') , 'hungarian' TEXT check(typeof('hungarian') = 'text') )";
		db.execSQL(sql);
	}

	/***
	 * 创建fileTable
	 * @param db
	 */
	private void createFileTable(SQLiteDatabase db) {
		//创建表
		String sql = "CREATE TABLE if not exists `file` (" +
					 "`fileid` INTEGER PRIMARY KEY NOT NULL," +
					 "`placeid` INT(11)," +
					 "`title` VARCHAR(255)," +
					 "`file_type` VARCHAR( 255 ),`parameter` VARCHAR( 255 ))";
		db.execSQL(sql);
	}

	private void createMapTable(SQLiteDatabase db) {
		// parent_mapid has no declared type, so SQLite stores each value as given without
		// converting it to a number.
		String sql = "CREATE TABLE if not exists 'map' ('mapid' INTEGER PRIMARY KEY  NOT NULL ,'bgcolor' TEXT, 'parent_mapid' , 'floorid' INTEGER, 'map_imageid' INTEGER, 'heatmap_imageid' INTEGER, 'angle' FLOAT, 'width' INTEGER,'height' INTEGER, 'width_mobile' INTEGER, 'height_mobile' INTEGER, 'distance' DOUBLE, 'shrinktimes' double,'created' DATETIME,'floorname' TEXT,'floor' TEXT,'expoid' TEXT,'buildingname' TEXT,'sequence' Integer)";
		db.execSQL(sql);
	}

	private void createExhibitorTable(SQLiteDatabase db) {
		// booth is TEXT here, while booth rows are keyed by an integer boothid, so joining the two
		// needs an explicit conversion.
		String sql = "CREATE TABLE if not exists 'exhibitor' ('exhibitorid' INTEGER PRIMARY KEY  NOT NULL ,'expoid' INTEGER , 'featured' BOOL, 'exhibitorname' TEXT, 'titlePinyin' TEXT,'booth' TEXT,'liked' INTEGER DEFAULT 0,'imageid' INTEGER, 'address1' TEXT, 'address2' TEXT, 'address3' TEXT, 'postcode' INTEGER, 'subregion' TEXT, 'city' TEXT, 'country_name' TEXT, 'companyname' TEXT, 'description' TEXT, 'email' TEXT, 'websiteurl' TEXT, 'fax' TEXT, 'phone' TEXT, 'mobile' TEXT, 'placeid' INTEGER,'updatetime' datetime default CURRENT_TIMESTAMP )";
		db.execSQL(sql);
	}

	/***
	 * 数据库升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//判断是否是升级
		if (oldVersion < newVersion) {
			// Re-running creation only adds tables that are missing. A column added to an existing
			// CREATE statement is not applied to a table already on the device, and nothing is
			// dropped or migrated.
			onCreate(db);
		}
	}

	/***
	 * 建Server表
	 * @param db
	 */
	private void createServerTable(SQLiteDatabase db) {
		//create table
		String sql = "CREATE TABLE if not exists 'server' ('serverid' INTEGER PRIMARY KEY  NOT NULL , 'servername' VARCHAR DEFAULT null, 'hostname' VARCHAR DEFAULT null, 'port' INTEGER DEFAULT 443, 'ssl' BOOL NOT NULL  DEFAULT 1,'timestampdelete' VARCHAR DEFAULT 1000000000, 'timestamp_upload_collect' VARCHAR DEFAULT 1000000000,'timestampupdate' VARCHAR DEFAULT 1000000000,'timestampupload' VARCHAR DEFAULT 1000000000,'priority' INTEGER DEFAULT null)";
		// When an insert omits them, port becomes 443 and ssl becomes 1. The four timestamp
		// columns share one default, which is stored as text because the columns are VARCHAR.
		db.execSQL(sql);
	}
}

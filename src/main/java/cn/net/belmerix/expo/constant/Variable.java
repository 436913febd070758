package cn.net.belmerix.expo.constant;

public class Variable {
	/*网络变量部分*/
	public static String Server ;        //后台服务器接口网址
	public static String Versiontype ;   //App版本类型
	public static String Authcode;
	
	/*尺寸变量部分*/
	public static int ScreenWidth ;      //手机屏幕宽度
	public static int ScreenHeight;      //手机屏幕高度
	public static int realMapWidth;      //手机当前显示地图宽度
	public static int realMapHeight;     //手机当前显示地图高度
	public static float mapShrinkTimes;  //地图图片在屏幕显示缩小倍数
    	
	/*配置设置变量部分*/
	public static String Language        = "chinese";        //APP显示语言:英语/中文 
	/**
	 * Empty by default. WriteFileData joins it directly to file names, so it must end with a path
	 * separator.
	 */
	public static String imagedownloadPath = "";  //图片下载存放路径
    public static String currentMapID;  //当前地图ID
}

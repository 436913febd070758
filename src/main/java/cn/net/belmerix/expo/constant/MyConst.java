/*
 * Keeps the database name and version along with mutable session flags and counters.
 */
package cn.net.belmerix.expo.constant;

/**用于存放各种变量的类*/
public class MyConst {
	 /*1.数据库跟参数*/
	 public static String databaseName = "database.sqlite"; //数据库名称
	 /**
	  * Not final, so this is only the starting value.
	  */
	 public static int DATABASE_VERSION = 1;
	 
	 /*2.会话跟参数*/
	public static Boolean IS_HINT    = false; //是否已显示提示框
	public static Boolean IS_ERRO    = false; //是否已显示错误框
	
	public static int DIALOG_SUM = 0;
	public static int DIALOG_NUM = 0;


}

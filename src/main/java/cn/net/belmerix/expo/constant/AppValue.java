/*
 * Holds app-wide values used for display and links: the home page address, an installer download
 * address, a float setting and two HTML fragments for an about text, one in English and one in
 * Chinese. Both fragments are built once, when the class initializes, by concatenating markup with
 * belmerix_website_url. The home page address is final, but the download address, the float and
 * both fragments are plain public static fields, so any code can reassign them while the app runs,
 * and readers then see the new value. Each fragment carries its own inline styles, link targets,
 * telephone and mail links. Text shown through it must be rendered as HTML, not as plain text, or
 * the tags appear literally.
 */
package cn.net.belmerix.expo.constant;

/**与app相关的值声明类*/
public class AppValue {
	// 链接到主页
    public static final String belmerix_website_url = "http://www.vendor.example";
    //安装包下载网址
    public static String apkDownloadWebURL = "http://downloads.vendor.example/app/ips.php?dl=xxx";
	/**
	 * Not final, so 8F is only the starting value; code elsewhere may overwrite it at run time.
	 */
	public static float standShrinkTime  = 8F;
	
	    
    //aboutString
    public static String aboutStr2English =
    		"<p><span >" +
    		"<span style=\"font-family:Arial;\">This App was developed by</span>" +
    		"<span style=\"color:#951c5a;\"> <a target=\"_blank\" href=\"" 
    		+ belmerix_website_url
    		+ "\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">" +
    		"Sample Studio</a></span>" +
    		"<span style=\"font-family:Arial;\"> , a leading innovator of mobile multimedia guidance and indoor navigation systems. For more information, please visit:</span>"+
    		"</span> </p>"+

    		"<p align=\"left\" style=\"line-height:10%;\"><span >" +
    		"<span style=\"font-family:Arial;\">website:</span>"+ 
    		"<a target=\"_blank\" href=\"" + 
    		belmerix_website_url +
    		"\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">www.vendor.example</span></a></span> </p>"+

    		"<p align=\"left\" style=\"line-height:5%;\"><span >" +
    		"<span style=\"font-family:Arial;\">tel: </span>" +
    		"<a target=\"_blank\" href=\"tel://+00 00 0000 0000\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">+00 00 0000 0000</span></a></span> </p>"+

    		"<p align=\"left\" style=\"line-height:5%;\"><span >"+
    		"<span style=\"font-family:Arial;\">email: </span>" +
    		"<a target=\"_blank\" href=\"mailto://info@vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">info@vendor.example</span></a></span> </p>";
    
    /**
     * Chinese counterpart of aboutStr2English with the same links. Because belmerix_website_url is a
     * compile-time constant, its value is copied into both strings and into any class using it.
     * Changing it means recompiling those classes, not just this one. These strings are HTML
     * fragments; keep the escaped quotes intact or the attributes break.
     */
    public static String aboutStr2Chinese=
			"<span style=\"font-family:Arial;\">该应用程序是由</span>" +
			" <a target=\"_blank\" href=\"" +
			belmerix_website_url +
			"\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">" +
			"Sample Studio</span></a><span style=\"font-family:Arial;\">(移动多媒体导览平台和室内定位系统领先创新专家)研发。欲知更多信息请访问:</span></span> </p>" +

			"<p align=\"left\" style=\"line-height:5%;\"><span >"+
			"<span style=\"font-family:Arial;\">公司主页:</span>" +
			"<a target=\"_blank\" href=\"" +
			belmerix_website_url +
			"\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">www.vendor.example</span></a></span> </p>"+

			"<p align=\"left\" style=\"line-height:10%;\"><span >" +
			"<span style=\"font-family:Arial;\">电话: </span>" +
			"<a target=\"_blank\" href=\"tel://+00 00 0000 0000\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">+00 00 0000 0000</span></a></span> </p>"+

			"<p align=\"left\" style=\"line-height:5%;\"><span >"+
			"<span style=\"font-family:Arial;\">邮件: </span>" +
			"<a target=\"_blank\" href=\"mailto://info@vendor.example\" style=\"color:#951c5a;text-decoration:none;font-family:Arial;\">info@vendor.example</span></a>";
}

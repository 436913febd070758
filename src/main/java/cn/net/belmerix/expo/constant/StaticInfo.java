package cn.net.belmerix.expo.constant;

/**用于存放地图运行时状态的类*/
public class StaticInfo {
	public static int realMapWidth;      //当前地图实际宽度，由DrawMapTool设置
	public static int realMapHeigth;     //当前地图实际高度，由DrawMapTool设置
	public static String Mode;           //地图手势模式: "move" 或 "scale"
}

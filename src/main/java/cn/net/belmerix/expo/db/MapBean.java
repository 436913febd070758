/*
 * A Serializable holder for one map's display data, with a getter and setter for every field. The
 * fields are package-private, so code in the same package can also set them directly. Several
 * fields mirror columns of DatabaseTable.map, while shrinkTimes and type have no column there.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class MapBean implements Serializable
{
	int mapid;// 对应数据库中的mapid值
	int map_imageid;// 地图数据在数据库中的mage_id值
	int width;
	/**
	 * Counterparts of the map columns height_mobile and width_mobile, with the words in reverse
	 * order.
	 */
	int mobile_height;
	int mobile_width;
	double distance;
	String floorName;
	String floor;
	String buildingName;
	String bgcolor;
	/**
	 * Declared double like distance, so fractional values survive; neither this field nor type is
	 * among the map table columns.
	 */
	double shrinkTimes;
	String type;
	/**
	 * Mirrors the map table's sequence column.
	 */
	int sequence;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getSequence()
	{
		return sequence;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	@Override
	public String toString()
	{
		// Includes every field except sequence.
		return "MapBean [mapid=" + mapid + ", map_imageid=" + map_imageid + ", width=" + width + ", mobile_height="
				+ mobile_height + ", mobile_width=" + mobile_width + ", distance=" + distance + ", floorName="
				+ floorName + ", floor=" + floor + ", buildingName=" + buildingName + ", bgcolor=" + bgcolor
				+ ", shrinkTimes=" + shrinkTimes + ", type=" + type + "]";
	}

	public double getShrinkTimes()
	{
		return shrinkTimes;
	}

	public void setShrinkTimes(double shrinkTimes)
	{
		this.shrinkTimes = shrinkTimes;
	}

	public int getMapid()
	{
		return mapid;
	}

	public void setMapid(int mapid)
	{
		this.mapid = mapid;
	}

	public int getMap_imageid()
	{
		return map_imageid;
	}

	public void setMap_imageid(int map_imageid)
	{
		this.map_imageid = map_imageid;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getMobile_height()
	{
		return mobile_height;
	}

	public void setMobile_height(int mobile_height)
	{
		this.mobile_height = mobile_height;
	}

	public int getMobile_width()
	{
		return mobile_width;
	}

	public void setMobile_width(int mobile_width)
	{
		this.mobile_width = mobile_width;
	}

	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	public String getFloorName()
	{
		return floorName;
	}

	public void setFloorName(String floorName)
	{
		this.floorName = floorName;
	}

	public String getFloor()
	{
		return floor;
	}

	public void setFloor(String floor)
	{
		this.floor = floor;
	}

	public String getBuildingName()
	{
		return buildingName;
	}

	public void setBuildingName(String buildingName)
	{
		this.buildingName = buildingName;
	}

	public String getBgcolor()
	{
		return bgcolor;
	}

	public void setBgcolor(String bgcolor)
	{
		this.bgcolor = bgcolor;
	}

}

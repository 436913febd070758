/*
 * Serializable plain data holder with five fields. Each field has a getter and setter that pass
 * the value in or out with no checks, no defaults beyond Java's zero and null, and no derived
 * values.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class TreasureBean implements Serializable {
    private int treasureid;
    private int imageid;
    private String code;
    private int expoid;
    private int fined;
    public int getTreasureid() {
        return treasureid;
    }
    public void setTreasureid(int treasureid) {
        this.treasureid = treasureid;
    }
    public int getImageid() {
        return imageid;
    }
    public void setImageid(int imageid) {
        this.imageid = imageid;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public int getExpoid() {
        return expoid;
    }
    public void setExpoid(int expoid) {
        this.expoid = expoid;
    }
    public int getFined() {
        return fined;
    }
    public void setFined(int fined) {
        this.fined = fined;
    }
}

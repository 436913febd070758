/*
 * Holds five update counts in a lazily created shared instance. Only two of them, placeCount and
 * messageCount, feed the total and the multi-line summary text.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class UpdateLog implements Serializable {

    /**
     * Created on the first getInstance call and reused afterwards; the implicit public constructor
     * can still make separate instances that do not share these counts.
     */
    static UpdateLog log;
    int exhibitorCount;
    int productCount;
    int eventCount;
    int messageCount;
    int placeCount;
    public int getPlaceCount() {
        return placeCount;
    }

    public void setPlaceCount(int placeCount) {
        this.placeCount = placeCount;
    }
     
    /**
     * Counts only messages and places: with messageCount 3 and placeCount 5 it returns 8, whatever
     * the exhibitor, product and event counts hold.
     */
    public int getTotalCout(){
        return messageCount+placeCount;
    }
    
    static public UpdateLog getInstance(){
        
        if(log==null)
            log=new UpdateLog();
        return log;
        
    }
    public int getExhibitorCount() {
        return exhibitorCount;
    }
    public void setExhibitorCount(int exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }
    public int getProductCount() {
        return productCount;
    }
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    public int getEventCount() {
        return eventCount;
    }
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }
    public int getMessageCount() {
        return messageCount;
    }
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
    
    
    /**
     * Puts a header line, a place line and a message line together, each ending in a newline, so
     * the result ends with one too.
     */
    public String toChineseString(){
        String placeStr="展品: "+placeCount+"条\n";
        String messageStr="消息: "+messageCount+"条\n";
        return "您的app更新了以下数据：\n"+placeStr+messageStr;
    }
    public String toEnglishString(){
        String placeStr="展品: "+placeCount+"条\n";
        String messageStr="消息: "+messageCount+"条\n";
        return "您的app更新了以下数据：\n"+placeStr+messageStr;
    }
    
    
}

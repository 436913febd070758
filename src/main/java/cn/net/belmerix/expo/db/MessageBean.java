/*
 * Carries one message record between screens. Setters fill every field, and getters expose the
 * text, title, announcement, sender and image id; the id, type and read state can only be set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * One row of message. Travels in Intents to CommonDetail, so it is Serializable.
 */
public class MessageBean implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
	 * removing a field can make an earlier serialized copy unreadable.
	 */
	String messageid;
	String message;
	String messagetype;
	String title;
	/**
	 * hasRead is an int with no getter, and an unset one reads 0.
	 */
	int hasRead;
	String announce;
	String sender;
	String imageid;

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	public String getAnnounce() {
		return announce;
	}

	public void setAnnounce(String announce) {
		this.announce = announce;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getImageid() {
		return imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
}

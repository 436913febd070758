/*
 * Holds one survey question. Setters fill every field. Getters expose question, reply and the
 * eight choices, while questionid, placeid and type can only be set.
 */
package cn.net.belmerix.expo.db;

/**
 * One survey question: reply is the question text and reply1 to reply8 the choices.
 */
public class QuestionBean {

	/**
	 * The ids are Strings here, unlike the int ids of several other beans, so matching a question
	 * to a place compares text.
	 */
	String questionid;
	String question;
	String placeid;
	String type;
	String reply;
	/**
	 * The choices are eight separate fields rather than a list. A question with fewer choices
	 * leaves the rest null, and code that walks them calls getReply1 through getReply8 by name.
	 */
	String reply1;
	String reply2;
	String reply3;
	String reply4;
	String reply5;
	String reply6;
	String reply7;
	/**
	 * There is no slot beyond reply8, so a ninth choice has nowhere to go without a new field
	 * here.
	 */
	String reply8;

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReply1() {
		return reply1;
	}

	public void setReply1(String reply1) {
		this.reply1 = reply1;
	}

	public String getReply2() {
		return reply2;
	}

	public void setReply2(String reply2) {
		this.reply2 = reply2;
	}

	public String getReply3() {
		return reply3;
	}

	public void setReply3(String reply3) {
		this.reply3 = reply3;
	}

	public String getReply4() {
		return reply4;
	}

	public void setReply4(String reply4) {
		this.reply4 = reply4;
	}

	public String getReply5() {
		return reply5;
	}

	public void setReply5(String reply5) {
		this.reply5 = reply5;
	}

	public String getReply6() {
		return reply6;
	}

	public void setReply6(String reply6) {
		this.reply6 = reply6;
	}

	public String getReply7() {
		return reply7;
	}

	public void setReply7(String reply7) {
		this.reply7 = reply7;
	}

	public String getReply8() {
		return reply8;
	}

	public void setReply8(String reply8) {
		this.reply8 = reply8;
	}
}

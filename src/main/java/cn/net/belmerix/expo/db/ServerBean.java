package cn.net.belmerix.expo.db;

/**
 * One content server from the server table.
 */
public class ServerBean {

	String hostname;
	String port;
	int serverid;

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setServerid(int serverid) {
		this.serverid = serverid;
	}
}

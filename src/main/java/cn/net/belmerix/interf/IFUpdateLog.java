package cn.net.belmerix.interf;

/**
 * Implemented by whatever finishes a data sync, to announce that the update log can be shown.
 */
public interface IFUpdateLog {
	void showUpdateLogNoticifation();
}

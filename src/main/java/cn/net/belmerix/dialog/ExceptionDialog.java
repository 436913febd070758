package cn.net.belmerix.dialog;

/**
 * Network exception dialog. Only held as a field type (DownloadDB), and never shown.
 */
public class ExceptionDialog {
}

package cn.net.belmerix.expo.db;

/**
 * An exhibitor. Only held as a field type (MyTouchListenerWithOverlay); nothing fills it.
 */
public class ExhibitorBean {
}

package cn.net.belmerix.museum.silk.widget;

/**
 * transfers the expand / collapse status of an expandable selector
 */
public interface ExpandableSelectorListener {
    /**
     * on expand start
     */
    void onExpand();

    /**
     * on expand end
     */
    void onExpanded();

    /**
     * on collapse start
     */
    void onCollapse();

    /**
     * on collapse end
     */
    void onCollapsed();
}

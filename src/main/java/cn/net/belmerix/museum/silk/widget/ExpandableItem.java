package cn.net.belmerix.museum.silk.widget;

/**
 * One entry of an ExpandableSelector: the text shown on its button.
 */
public class ExpandableItem {
    private String title;

    public ExpandableItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

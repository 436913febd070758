package cn.net.belmerix.museum.silk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of buttons, one per item. Collapsed, only item 0 shows; a tap on it expands the
 * selector to show every item. Expanded, a tap on an item hands its index to the
 * OnExpandableItemClickListener, which collapses the selector when it is done.
 * Vertical unless the layout sets android:orientation.
 */
public class ExpandableSelector extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * A copy of the list shown: updateExpandableItem changes this one, never the caller's.
     */
    private List<ExpandableItem> oExpandableItems = new ArrayList<>();
    private List<Button> oButtons = new ArrayList<>();
    private OnExpandableItemClickListener oClickListener;
    private boolean isExpanded = false;

    public ExpandableSelector(Context context) {
        this(context, null);
    }

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /**
     * Replaces the buttons with one per item, in list order, and shows the selector collapsed.
     */
    public void showExpandableItems(List<ExpandableItem> expandableItems) {
        removeAllViews();
        oButtons.clear();
        oExpandableItems = new ArrayList<>(expandableItems);
        for (int i = 0, len = oExpandableItems.size(); i < len; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(oExpandableItems.get(i).getTitle());
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isExpanded) {
                        expand();
                    } else if (oClickListener != null) {
                        oClickListener.onExpandableItemClickListener(index, v);
                    } else {
                        collapse();
                    }
                }
            });
            int width = getOrientation() == VERTICAL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            if (i > 0) {
                button.setVisibility(GONE);
            }
            addView(button, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            oButtons.add(button);
        }
        isExpanded = false;
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        oClickListener = listener;
    }

    public ExpandableItem getExpandableItem(int position) {
        return oExpandableItems.get(position);
    }

    /**
     * Puts item at position and shows its text on that position's button.
     */
    public void updateExpandableItem(int position, ExpandableItem item) {
        oExpandableItems.set(position, item);
        oButtons.get(position).setText(item.getTitle());
    }

    private void expand() {
        for (Button button : oButtons) {
            button.setVisibility(VISIBLE);
        }
        isExpanded = true;
    }

    /**
     * Hides every button but the first.
     */
    public void collapse() {
        if (!isExpanded) {
            return;
        }
        for (int i = 1, len = oButtons.size(); i < len; i++) {
            oButtons.get(i).setVisibility(GONE);
        }
        isExpanded = false;
    }
}

package cn.net.belmerix.museum.silk.widget;

import android.view.View;

/**
 * click listener for expandable item click
 */
public interface OnExpandableItemClickListener {
	/**
	 * Receives the position and the view of the clicked item.
	 */
	void onExpandableItemClickListener(int pos, View view);
}

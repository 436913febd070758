package cn.net.belmerix.museum.silk.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the same space, in pixels, on every side of each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /** Space used by the no-argument constructor. */
    private static final int DEFAULT_SPACE = 10;

    private final int space;

    public SpacesItemDecoration() {
        this(DEFAULT_SPACE);
    }

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}

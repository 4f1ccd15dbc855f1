package com.lanmefen.lyrical.video.maker;

import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2;

    // vertical: ABOVE or BELOW the anchor; horizontal: CENTER on it, else aligned to its left edge
    public void showOnAnchor(View anchor, int vertical, int horizontal) {
        int x = horizontal == CENTER ? (anchor.getWidth() - getWidth()) / 2 : 0;
        int y = vertical == ABOVE ? -(anchor.getHeight() + getHeight()) : 0;
        showAsDropDown(anchor, x, y);
    }
}

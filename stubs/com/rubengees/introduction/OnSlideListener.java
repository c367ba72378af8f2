// Stand-in for the introduction library that no registry serves: called with each page's views to style them.
package com.rubengees.introduction;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class OnSlideListener {
    protected abstract void onSlideInit(int index, TextView title, ImageView icon, TextView description);
}

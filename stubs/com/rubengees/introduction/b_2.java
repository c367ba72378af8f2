// Stand-in for the introduction library that no registry serves: the style applied to each page's views.
package com.rubengees.introduction;

import android.widget.ImageView;
import android.widget.TextView;

public final class b_2 {

    private b_2() {
    }

    public static abstract class a_2 {
        protected abstract void a(int index, TextView title, ImageView icon, TextView description);
    }
}

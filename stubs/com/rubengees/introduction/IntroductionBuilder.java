// Stand-in for the introduction library that no registry serves: the builder that shows the pages
// in a full-screen dialog.
package com.rubengees.introduction;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IntroductionBuilder {

    private final Activity activity;
    private List<Slide> pages = new ArrayList<>();
    private OnSlideListener listener;
    // Options whose meaning the caller does not show; kept only.
    private boolean optionB;
    private int optionInt;
    private boolean optionA;

    public IntroductionBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntroductionBuilder withSlides(List<Slide> pages) {
        this.pages = pages;
        return this;
    }

    public IntroductionBuilder b(boolean value) {
        this.optionB = value;
        return this;
    }

    public IntroductionBuilder a(int value) {
        this.optionInt = value;
        return this;
    }

    public IntroductionBuilder a(boolean value) {
        this.optionA = value;
        return this;
    }

    public IntroductionBuilder withOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * All pages are stacked at once in one full-screen dialog, each taking an equal share of the
     * height. The library instead shows the pages one at a time. The a and b options here do not
     * change what is shown.
     */
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < pages.size(); i++) {
            Slide page = pages.get(i);

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(page.color);
            // White text on a dark page, black on a light one (weighted brightness above 153).
            int brightness = (299 * Color.red(page.color) + 587 * Color.green(page.color)
                    + 114 * Color.blue(page.color)) / 1000;
            int textColor = brightness > 153 ? Color.BLACK : Color.WHITE;

            TextView title = new TextView(activity);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(textColor);
            if (page.titleRes != 0) {
                title.setText(page.titleRes);
            }
            ImageView icon = new ImageView(activity);
            TextView description = new TextView(activity);
            description.setGravity(Gravity.CENTER);
            description.setTextColor(textColor);
            description.setText(page.description);

            layout.addView(title);
            layout.addView(icon);
            layout.addView(description);
            root.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

            if (listener != null) {
                listener.onSlideInit(i, title, icon, description);
            }
        }

        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }
}

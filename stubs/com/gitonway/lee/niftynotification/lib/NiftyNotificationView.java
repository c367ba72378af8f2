// Stand-in for the notification-bar library that no registry serves: a notification shown as a
// TextView in the given ViewGroup and removed after the display time.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {

    private final Activity activity;
    private final String text;
    private final Effects effect;
    private final int viewGroupId;
    private final Configuration setting;
    private int iconRes;

    private NiftyNotificationView(Activity activity, String text, Effects effect, int viewGroupId, Configuration setting) {
        this.activity = activity;
        this.text = text;
        this.effect = effect;
        this.viewGroupId = viewGroupId;
        this.setting = setting;
    }

    public static NiftyNotificationView build(Activity activity, String text, Effects effect, int viewGroupId, Configuration setting) {
        return new NiftyNotificationView(activity, text, effect, viewGroupId, setting);
    }

    public NiftyNotificationView setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * The effect and animation time are stored but never used here, so the TextView appears and is
     * removed without an animation. The library instead animates the bar in with the chosen
     * effect.
     */
    public void show() {
        View found = activity.findViewById(viewGroupId);
        if (!(found instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) found;

        final TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor(setting.textColor));
        view.setBackgroundColor(Color.parseColor(setting.backgroundColor));
        int padding = (int) (setting.textPaddingDp * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setMaxLines(setting.textLines);
        view.setGravity(setting.textGravity);
        if (iconRes != 0) {
            Drawable icon = activity.getResources().getDrawable(iconRes, activity.getTheme());
            Drawable withBackground = new LayerDrawable(new Drawable[]{
                    new ColorDrawable(Color.parseColor(setting.iconBackgroundColor)), icon});
            view.setCompoundDrawablesWithIntrinsicBounds(withBackground, null, null, null);
        }

        group.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(view);
            }
        }, setting.displayTime);
    }
}

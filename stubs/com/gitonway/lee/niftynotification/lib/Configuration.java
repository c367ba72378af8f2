// Stand-in for the notification-bar library that no registry serves: the notification setting and its builder.
package com.gitonway.lee.niftynotification.lib;

import android.view.Gravity;

public class Configuration {

    long animationTime;
    long displayTime;
    String backgroundColor;
    String textColor;
    String iconBackgroundColor;
    int textPaddingDp;
    int textLines;
    int textGravity;

    public static class Builder {

        private final Configuration setting = new Configuration();

        public Builder() {
            setting.animationTime = 500L;
            setting.displayTime = 1500L;
            setting.backgroundColor = "#000000";
            setting.textColor = "#FFFFFF";
            setting.iconBackgroundColor = "#00FFFFFF";
            setting.textPaddingDp = 5;
            setting.textLines = 2;
            setting.textGravity = Gravity.CENTER;
        }

        public Builder setAnimDuration(long animationTime) {
            setting.animationTime = animationTime;
            return this;
        }

        public Builder setDisplayDuration(long displayTime) {
            setting.displayTime = displayTime;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            setting.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(String textColor) {
            setting.textColor = textColor;
            return this;
        }

        public Builder setIconBackgroundColor(String iconBackgroundColor) {
            setting.iconBackgroundColor = iconBackgroundColor;
            return this;
        }

        public Builder setTextPadding(int textPaddingDp) {
            setting.textPaddingDp = textPaddingDp;
            return this;
        }

        public Builder setTextLines(int textLines) {
            setting.textLines = textLines;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            setting.textGravity = textGravity;
            return this;
        }

        public Configuration build() {
            return setting;
        }
    }
}

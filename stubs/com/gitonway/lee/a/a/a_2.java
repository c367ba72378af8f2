// Stand-in for the notification-bar library that no registry serves: the notification setting and its builder.
package com.gitonway.lee.a.a;

import android.view.Gravity;

public class a_2 {

    long animationTime;
    long displayTime;
    String backgroundColor;
    String textColor;
    String iconBackgroundColor;
    int textPaddingDp;
    int textLines;
    int textGravity;

    public static class a_3 {

        private final a_2 setting = new a_2();

        public a_3() {
            setting.animationTime = 500L;
            setting.displayTime = 1500L;
            setting.backgroundColor = "#000000";
            setting.textColor = "#FFFFFF";
            setting.iconBackgroundColor = "#00FFFFFF";
            setting.textPaddingDp = 5;
            setting.textLines = 2;
            setting.textGravity = Gravity.CENTER;
        }

        public a_3 a(long animationTime) {
            setting.animationTime = animationTime;
            return this;
        }

        public a_3 b(long displayTime) {
            setting.displayTime = displayTime;
            return this;
        }

        public a_3 b(String backgroundColor) {
            setting.backgroundColor = backgroundColor;
            return this;
        }

        public a_3 a(String textColor) {
            setting.textColor = textColor;
            return this;
        }

        public a_3 c(String iconBackgroundColor) {
            setting.iconBackgroundColor = iconBackgroundColor;
            return this;
        }

        public a_3 a(int textPaddingDp) {
            setting.textPaddingDp = textPaddingDp;
            return this;
        }

        public a_3 c(int textLines) {
            setting.textLines = textLines;
            return this;
        }

        public a_3 b(int textGravity) {
            setting.textGravity = textGravity;
            return this;
        }

        public a_2 a() {
            return setting;
        }
    }
}

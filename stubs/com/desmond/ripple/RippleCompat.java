// Stand-in for the ripple-effect library that no registry serves: a tap shows a press in the
// setting's colour, then the old background comes back and the callback runs.
package com.desmond.ripple;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class RippleCompat {

    private RippleCompat() {
    }

    public static void apply(final View view, final RippleConfig setting, final RippleCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            // The background saved by a press still waiting for its restore.
            private Drawable old;
            private boolean pressing;

            @Override
            public void onClick(View v) {
                if (!pressing) {
                    old = view.getBackground();
                    pressing = true;
                }
                view.setBackground(new ColorDrawable(setting.color));
                Runnable release = new Runnable() {
                    @Override
                    public void run() {
                        if (pressing) {
                            pressing = false;
                            view.setBackground(old);
                        }
                        if (callback != null) {
                            callback.onClick();
                        }
                    }
                };
                // A detached view would hold its posts until attached, so the main looper runs it then.
                if (view.isAttachedToWindow()) {
                    view.post(release);
                } else {
                    new Handler(Looper.getMainLooper()).post(release);
                }
            }
        });
    }
}

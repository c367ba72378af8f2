// Stand-in for the notification-bar library that no registry serves: its effects.
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    thumbSlider
}

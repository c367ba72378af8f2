// Stand-in for the notification-bar library that no registry serves: its effects.
package com.gitonway.lee.a.a;

public enum b_2 {
    thumbSlider
}

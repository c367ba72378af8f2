// Stand-in for the ripple-effect library that no registry serves: the callback run after a tap.
package com.desmond.ripple;

public interface RippleCallback {
    void onClick();
}

// Stand-in for the ripple-effect library that no registry serves: the ripple setting (type and colour).
package com.desmond.ripple;

public class RippleConfig {

    RippleType type = RippleType.CIRCLE;
    int color;

    public RippleConfig setType(RippleType type) {
        this.type = type;
        return this;
    }

    public RippleConfig setRippleColor(int color) {
        this.color = color;
        return this;
    }
}

// Stand-in for the ripple-effect library that no registry serves: the ripple setting (shape and colour).
package com.desmond.ripple;

public class c_2 {

    b_2.c_2 shape = b_2.c_2.CIRCLE;
    int color;

    public c_2 a(b_2.c_2 shape) {
        this.shape = shape;
        return this;
    }

    public c_2 a(int color) {
        this.color = color;
        return this;
    }
}

// Stand-in for the ripple-effect library that no registry serves: its shapes and its tap callback.
package com.desmond.ripple;

public final class b_2 {

    private b_2() {
    }

    public enum c_2 {
        CIRCLE
    }

    public interface a_2 {
        void a();
    }
}

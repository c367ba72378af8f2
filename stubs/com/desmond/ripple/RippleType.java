// Stand-in for the ripple-effect library that no registry serves: the ripple types.
package com.desmond.ripple;

public enum RippleType {
    CIRCLE
}

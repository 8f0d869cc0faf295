// Stand-in for util.Attributes of AndroidSwipeLayout (com.daimajia.swipelayout:library); the
// served 1.2.0 is built on the support library and can't run under AndroidX.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: at most one row open at a time; Multiple: any number. */
    public enum Mode {
        Single,
        Multiple
    }
}

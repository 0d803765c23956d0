/*
 * Marker type with no methods; ForwardListFragment requires its hosting activity to implement it.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

public interface ForwardListCallbacks {
}

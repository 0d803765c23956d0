package com.fennorex.droid.smstoolpro.fragment.statics;

/**
 * This interface must be implemented by activities that contain this
 * fragment.
 */
public interface StaticsListener {
}

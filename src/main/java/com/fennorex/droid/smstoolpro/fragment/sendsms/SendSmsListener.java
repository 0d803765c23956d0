package com.fennorex.droid.smstoolpro.fragment.sendsms;

/**
 * This interface must be implemented by activities that contain this
 * fragment.
 */
public interface SendSmsListener {
}

/*
 * Ignores every selection; serves as the list fragment's callback while it is detached.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

final class NoOpCallbacks implements OnNumberSelectedListener {
    @Override
    public void onNumberSelected(String id) {
    }
}

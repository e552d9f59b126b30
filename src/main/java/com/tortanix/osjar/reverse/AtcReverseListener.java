/*
 * Receives back-channel state and signal changes from AtcReverse, each as 1 or 0.
 */
package com.tortanix.osjar.reverse;

public interface AtcReverseListener {
    void onStateChanged(int state);
    void onSignalChanged(int signal);
}

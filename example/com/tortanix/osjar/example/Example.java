/*
 * The library's example: a head-unit app's use of it, run under Robolectric (the Android host
 * here) by `mvn test -Dtest=Example`. It is not among the tests.
 */
package com.tortanix.osjar.example;

import android.os.SystemProperties;

import com.tortanix.osjar.reverse.AtcReverse;
import com.tortanix.osjar.reverse.AtcReverseListener;
import com.tortanix.osjar.stubs.ShadowUEventObserver;
import com.tortanix.osjar.system.AtcSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Needs the Robolectric runner because AtcReverse and AtcSystem call Android classes such as
 * SystemProperties, Log and UEventObserver, which Robolectric supplies along with the shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws InterruptedException {
        // Prints android.util.Log output to stdout, so the library's log lines, including the
        // hkOSLib save lines, show next to the printed results.
        ShadowLog.stream = System.out;
        AtcReverse reverse = AtcReverse.getInstance();
        reverse.registerListener(new AtcReverseListener() {
            @Override
            public void onStateChanged(int state) {
                // The property is read inside the callback, and it already holds the new rear
                // state by then: AtcReverseTest expects "state 1 true".
                System.out.println("listener: rear state " + state
                        + ", sys.back_car.state=" + SystemProperties.get("sys.back_car.state"));
            }

            @Override
            public void onSignalChanged(int signal) {
                System.out.println("listener: rear signal " + signal);
            }
        });
        // Events must only be sent after init(): ShadowUEventObserver.send() drops any event that
        // no registered match takes, so earlier events would change nothing.
        reverse.init();

        // Only the BACKCAR events move the rear values and fire the listener. FRONTCAR and AUX
        // update only the front and aux values, with no callback and no property change.
        String[] events = {"BACKCAR,STATE=open,SIGNAL=has,", "BACKCAR,STATE=close,SIGNAL=none,",
                "FRONTCAR,STATE=open,SIGNAL=has,", "AUX,STATE=open,SIGNAL=none,"};
        for (String event : events) {
            System.out.println("kernel: EVENT_NAME=" + event);
            // send() blocks until the observer has handled the event, so the getters on the next
            // line already show its values.
            ShadowUEventObserver.send("ACTION=change\0DEVPATH=/devices/virtual/hk85x/backcar\0EVENT_NAME="
                    + event + "\0");
            System.out.println("rear " + reverse.getState() + "/" + reverse.getSignal()
                    + ", front " + reverse.getFrontState() + "/" + reverse.getFrontSignal()
                    + ", aux " + reverse.getAuxState() + "/" + reverse.getAuxSignal());
        }

        AtcSystem system = AtcSystem.getInstance();
        System.out.println("UI brightness " + system.getUIDisplay(0));
        // 80 lies within the accepted range of 0 to 100, so it is stored, sent to the panel and
        // saved.
        system.setUIDisplay(0, 80);
        System.out.println("UI brightness after set " + system.getUIDisplay(0));
        // Type 0 resets the UI set, so brightness goes back to the panel default of 50.
        system.resetDisplay(0);
        System.out.println("UI brightness after reset " + system.getUIDisplay(0));
    }
}

/*
 * Checks how AtcReverse turns uevents on the backcar DEVPATH into cached rear, front and aux state
 * and signal values. Events go in through ShadowUEventObserver.send(), which returns only after
 * the observer has handled each one, so every assertion sees the result at once. AtcReverse is one
 * shared instance, so init() runs once per class. Before each test, the rear camera is driven back
 * to closed and only then is a listener added that records into this test's own calls list. Each
 * test therefore starts from state 0, and the list holds only callbacks from that test's own
 * events.
 */
package com.tortanix.osjar.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import com.tortanix.osjar.stubs.ShadowUEventObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtcReverseTest {
    private static final String BACKCAR = "/devices/virtual/hk85x/backcar";
    private final AtcReverse reverse = AtcReverse.getInstance();
    private final List<String> calls = new ArrayList<>();

    private static void send(String devpath, String eventName) throws InterruptedException {
        ShadowUEventObserver.send("ACTION=change\0DEVPATH=" + devpath + "\0EVENT_NAME=" + eventName + "\0");
    }

    @BeforeClass
    public static void startObserving() {
        AtcReverse.getInstance().init();
    }

    @Before
    public void listenFromClosed() throws InterruptedException {
        // Sent before the listener is registered, so any callbacks from this reset never reach
        // calls.
        send(BACKCAR, "BACKCAR,STATE=close,SIGNAL=none,");
        reverse.registerListener(new AtcReverseListener() {
            @Override
            public void onStateChanged(int state) {
                // Records the property as seen during the callback, which shows the property is
                // updated before listeners are told.
                calls.add("state " + state + " " + SystemProperties.get("sys.back_car.state"));
            }

            @Override
            public void onSignalChanged(int signal) {
                calls.add("signal " + signal);
            }
        });
    }

    @Test
    public void rearCameraFollowsStateAndSignal() throws InterruptedException {
        send(BACKCAR, "BACKCAR,STATE=open,SIGNAL=has,");
        assertEquals(1, reverse.getState());
        assertEquals(1, reverse.getSignal());
        send(BACKCAR, "BACKCAR,STATE=close,SIGNAL=none,");
        assertEquals(0, reverse.getState());
        assertEquals(0, reverse.getSignal());
        // For each event, the state callback comes before the signal callback.
        assertEquals(List.of("state 1 true", "signal 1", "state 0 false", "signal 0"), calls);
    }

    @Test
    public void frontAndAuxAreCachedWithoutPropertyOrListener() throws InterruptedException {
        // Taken before the events so the last assertion can show that front and aux events leave
        // the property untouched.
        String property = SystemProperties.get("sys.back_car.state");
        send(BACKCAR, "FRONTCAR,STATE=open,SIGNAL=none,");
        send(BACKCAR, "AUX,STATE=close,SIGNAL=has,");
        assertEquals(1, reverse.getFrontState());
        assertEquals(0, reverse.getFrontSignal());
        assertEquals(0, reverse.getAuxState());
        assertEquals(1, reverse.getAuxSignal());
        assertEquals(0, reverse.getState());
        assertEquals(property, SystemProperties.get("sys.back_car.state"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void repeatedForeignAndStatelessEvents() throws InterruptedException {
        // Three events that change nothing: a repeat of the current closed state, an unknown name
        // REARCAR, and BACKCAR on another DEVPATH. None of them fires a callback.
        send(BACKCAR, "BACKCAR,STATE=close,SIGNAL=none,");
        send(BACKCAR, "REARCAR,STATE=open,SIGNAL=has,");
        send("/devices/virtual/hk85x/other", "BACKCAR,STATE=open,SIGNAL=has,");
        assertEquals(0, reverse.getState());
        assertTrue(calls.isEmpty());

        // An event with no STATE field leaves the state at 0 and fires only the signal callback.
        send(BACKCAR, "BACKCAR,SIGNAL=has,");
        assertEquals(0, reverse.getState());
        assertEquals(List.of("signal 1"), calls);
    }
}

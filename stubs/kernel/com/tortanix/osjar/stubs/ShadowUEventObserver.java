/*
 * Stand-in for the kernel's uevent socket: a Robolectric shadow of UEventObserver's native methods
 * alone, so that the framework's own UEventThread, DEVPATH matching and UEvent parsing run
 * unchanged. send() plays the kernel. Registered in src/test/resources/robolectric.properties.
 */
package com.tortanix.osjar.stubs;

import android.os.UEventObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.SynchronousQueue;

@Implements(value = UEventObserver.class, isInAndroidSdk = false)
public class ShadowUEventObserver {
    private static final List<String> sMatches = new CopyOnWriteArrayList<>();
    private static final SynchronousQueue<String> sEvents = new SynchronousQueue<>();
    private static final Semaphore sHandled = new Semaphore(0);
    private static boolean sHandling; // touched by the UEventThread alone

    /**
     * Empty here, whereas the platform's native setup opens the kernel's uevent netlink socket. No
     * socket is opened, so events arrive only through send().
     */
    @Implementation
    protected static void nativeSetup() {}

    @Implementation
    protected static void nativeAddMatch(String match) {
        sMatches.add(match);
    }

    @Implementation
    protected static void nativeRemoveMatch(String match) {
        sMatches.remove(match);
    }

    // The UEventThread has handled the last event once it waits for the next one.
    @Implementation
    protected static String nativeWaitForNextEvent() {
        if (sHandling) {
            sHandling = false;
            sHandled.release();
        }
        try {
            String event = sEvents.take();
            sHandling = true;
            return event;
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * Sends a uevent as the kernel does, KEY=value fields each ended by NUL, and returns once the
     * observers have handled it. Like the kernel's socket, it drops an event that no match takes.
     */
    public static void send(String uevent) throws InterruptedException {
        if (sMatches.stream().noneMatch(uevent::contains)) {
            return;
        }
        sEvents.put(uevent);
        sHandled.acquire();
    }
}

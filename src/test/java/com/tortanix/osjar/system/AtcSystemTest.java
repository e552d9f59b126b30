/*
 * Checks that AtcSystem keeps two sets of seven display values, the UI set and the back-car (BC)
 * set, indexed by types 0 to 6. Each set is written through to the hkOSLib panel values and saved,
 * and can be reset from the panel. The shared getInstance() object and the panel's static values
 * both carry over between tests, so each test first sets the values it reads. A new AtcSystem
 * shows that the values are read back from the panel at construction.
 */
package com.tortanix.osjar.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.haokegroup.android.hkoslib.hkOSLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AtcSystemTest {
    private final AtcSystem system = AtcSystem.getInstance();

    private static long logged(String tag, String text) {
        // Counts the log lines under the tag whose message contains the text.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void loadsBothSetsFromThePanelAtConstruction() {
        // The values 10+type and 20+type differ for every type and for each set, so a swapped
        // index or set would fail the check.
        for (int type = 0; type <= 6; type++) {
            system.setUIDisplay(type, 10 + type);
            system.setBCDisplay(type, 20 + type);
        }
        AtcSystem loaded = new AtcSystem();
        for (int type = 0; type <= 6; type++) {
            assertEquals(10 + type, loaded.getUIDisplay(type));
            assertEquals(20 + type, loaded.getBCDisplay(type));
        }
    }

    @Test
    public void setCachesSendsToThePanelAndSaves() {
        system.setUIDisplay(4, 100);
        system.setBCDisplay(4, 0);
        assertEquals(100, system.getUIDisplay(4));
        // Type 4 maps to the Y gain. Both 100 and 0 are accepted, so the range is 0 to 100
        // inclusive.
        assertEquals(100, hkOSLib.GetUiYGain());
        assertEquals(0, system.getBCDisplay(4));
        assertEquals(0, hkOSLib.GetBCYGain());
        // Each accepted set call saves its own set exactly once.
        assertEquals(1, logged("hkOSLib", "SaveUiTFTvalue"));
        assertEquals(1, logged("hkOSLib", "SaveBackCarValue"));
    }

    @Test
    public void dropsValuesOutOfRangeAndUnknownTypes() {
        system.setUIDisplay(0, 40);
        system.setBCDisplay(0, 40);
        // Cleared so that the empty-log check at the end covers only the rejected calls below.
        ShadowLog.clear();
        // Rejected: -1 and 101 lie outside 0 to 100, and type 7 lies outside 0 to 6. None of them
        // reaches the panel or triggers a save, and the getters return 0 for type 7.
        system.setUIDisplay(0, -1);
        system.setUIDisplay(0, 101);
        system.setBCDisplay(0, 101);
        system.setUIDisplay(7, 60);
        system.setBCDisplay(7, 60);
        assertEquals(40, system.getUIDisplay(0));
        assertEquals(40, hkOSLib.GetUiBrightness());
        assertEquals(40, system.getBCDisplay(0));
        assertEquals(40, hkOSLib.GetBCBrightness());
        assertEquals(0, system.getUIDisplay(7));
        assertEquals(0, system.getBCDisplay(7));
        assertTrue(ShadowLog.getLogsForTag("hkOSLib").isEmpty());
    }

    @Test
    public void resetRestoresOneSetOnThePanelThenRereads() {
        system.setUIDisplay(1, 80);
        system.setBCDisplay(1, 90);
        // Type 2 is neither set, so nothing is reset and setPanelDisplayEffect is never logged.
        system.resetDisplay(2);
        assertEquals(80, system.getUIDisplay(1));
        assertEquals(0, logged("AtcSystem", "setPanelDisplayEffect"));

        // Resets only the UI set to the panel default of 50, then reads it back and logs the seven
        // values. The BC value of 90 stays as it was.
        system.resetDisplay(0);
        assertEquals(50, system.getUIDisplay(1));
        assertEquals(50, hkOSLib.GetUiContrast());
        assertEquals(90, system.getBCDisplay(1));
        assertEquals(1, logged("AtcSystem", "brightness=50,50,50,50,50,50,50"));

        // Type 1 resets the BC set in the same way.
        system.resetDisplay(1);
        assertEquals(50, system.getBCDisplay(1));
    }
}

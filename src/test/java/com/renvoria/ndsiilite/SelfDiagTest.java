/*
 * Covers the fault-code buttons against the adapter's three code lists: reading them back as text
 * and records, clearing, and refusing to send anything when no link is up.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dashboard.FaultRecord;

import elm327.Elm327;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelfDiagTest {

    /**
     * Clears the result text first so the wait ends on this press's reply and not on the previous
     * one.
     */
    static String press(MainActivity activity, int button) {
        ((android.widget.TextView) activity.findViewById(R.id.textFaultCodes)).setText("");
        activity.findViewById(button).performClick();
        Apps.waitFor(() -> Apps.text(activity, R.id.textFaultCodes).length() > 0, 20);
        return Apps.text(activity, R.id.textFaultCodes);
    }

    @Test
    public void retrieveAndClearFaultCodes() throws Exception {
        MainActivity activity = Apps.launch();
        Elm327 elm = Apps.pairBluetooth();
        Apps.connectBluetooth(activity);
        assertEquals("No fault codes", press(activity, R.id.btnRetrieveFaults));

        // The adapter answers on its own thread inside synchronized answer(). Locking elm keeps
        // the plain ArrayLists from changing while a request is being read.
        synchronized (elm) {
            elm.stored.add(0x0301);
            elm.stored.add(0xC100);
            elm.pending.add(0x4123);
            elm.permanent.add(0x4123);
        }
        // The top two bits of the first byte choose the letter: 0x03 gives P0301, 0xC1 (bits 11)
        // gives U0100, and 0x41 (bits 01) gives C0123. The same code appears twice, once in the
        // pending list and once in the permanent list.
        assertEquals("P0301  Stored  Ignition system or misfire\n"
                + "U0100  Stored  Network\n"
                + "C0123  Pending  Chassis\n"
                + "C0123  Permanent  Chassis", press(activity, R.id.btnRetrieveFaults));
        FaultRecord pending = MainActivity.faults.get(2);
        FaultRecord permanent = MainActivity.faults.get(3);
        assertTrue(pending.pending && !pending.permanent && permanent.permanent && !permanent.pending);
        assertEquals(2, MainActivity.faults.get(0).count);

        // Mode 04 empties the stored and pending lists but keeps the permanent one, so a retrieve
        // afterwards shows only the permanent code.
        assertEquals("Fault codes cleared", press(activity, R.id.btnClearFaults));
        assertTrue(elm.stored.isEmpty() && elm.pending.isEmpty());
        assertEquals("C0123  Permanent  Chassis", press(activity, R.id.btnRetrieveFaults));
        elm.stop();
    }

    @Test
    public void withoutALinkNothingIsSent() {
        MainActivity activity = Apps.launch();
        // With no connection, each press shows a toast and adds nothing to MainActivity.requests.
        activity.findViewById(R.id.btnRetrieveFaults).performClick();
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnClearFaults).performClick();
        assertTrue(MainActivity.requests.isEmpty());
    }
}

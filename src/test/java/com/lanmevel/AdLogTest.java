/*
 * Checks AdLog's on/off switch. When enabled, each call is expected to reach Robolectric's log
 * under tag T with the set prefix and to post a message to the handler. When disabled, neither
 * happens. The handler keeps copies made with Message.obtain, because the looper recycles each
 * message after handleMessage returns. reset restores AdLog's static settings after each test so
 * they do not carry into the next one.
 */
package com.lanmevel;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {

    private final List<Message> posted = new ArrayList<>();

    @After
    public void reset() {
        AdLog.enableLog(false);
        AdLog.setHandler(null);
        AdLog.setPreText("");
    }

    private void logEachWay() {
        AdLog.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                posted.add(Message.obtain(m));
            }
        });
        AdLog.setPreText("ad: ");
        AdLog.d("T", "d");
        AdLog.e("T", "e");
        AdLog.i("T", "i");
        AdLog.v("T", "v");
        AdLog.w("T", "w");
        AdLog.printStackTrace("T", new Exception("trace"));
        AdLog.timeTracK("label");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enabledLogWritesWithPrefixAndPostsToTheHandler() {
        AdLog.enableLog(true);
        logEachWay();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("T");
        // Five level calls plus printStackTrace make six items under T. timeTracK adds no item
        // there but does post one more message, seven in all.
        assertEquals(6, items.size());
        assertEquals("ad: d", items.get(0).msg);
        assertEquals("ad: w", items.get(4).msg);
        assertTrue(items.get(5).msg.contains("trace"));
        assertEquals(7, posted.size());
        // Messages arrive in call order, so index 1 holds the e call.
        assertEquals("ad: e", posted.get(1).getData().getString(AdController.l("")));
        assertEquals("", AdLog.readLog());
    }

    @Test
    public void disabledLogWritesAndPostsNothing() {
        AdLog.enableLog(false);
        logEachWay();
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void receiverHandsOnlyMatchingBroadcastsToItsController() {
        // A one-element array lets the anonymous controller change the count from inside its
        // callback.
        final int[] changes = {0};
        AdNetworkBroadcastReceiver receiver = new AdNetworkBroadcastReceiver(new AdNetworkController() {
            @Override
            public void onConnectionChanged() {
                changes[0]++;
            }
        });
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        assertEquals(0, changes[0]);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(AdController.l("")));
        assertEquals(1, changes[0]);
    }
}

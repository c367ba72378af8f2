/*
 * Static logger that, while enabled, sends each message to three outputs: the Android Log, a sink
 * method found by reflection, and an optional Handler as a Message carrying a Bundle. All entry
 * points share the static enabled flag, prefix and handler, so enableLog, setPreText and
 * setHandler must be called before logging to take effect. readLog reads text back through the
 * same reflected class.
 */
package com.lanmevel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Date;

public class AdLog {
    private static final String emptyTag = "";
    private static String prefix = "";
    private static Handler handler = null;
    /**
     * Starts false, so the level methods, printStackTrace and timeTracK stay silent until
     * enableLog(true) is called.
     */
    private static boolean enabled = false;

    /**
     * Does nothing when no handler is set; otherwise puts tag and message in the Bundle under two
     * keys taken from l, so the receiving handler can read both.
     */
    private static void postToHandler(String tag, String msg) {
        if (AdLog.handler != null) {
            Message m = new Message();
            Bundle data = new Bundle();
            data.putString(AdDefines.l(""), tag);
            data.putString(AdController.l(""), msg);
            m.setData(data);
            AdLog.handler.sendMessage(m);
        }
    }

    public static void d(String tag, String msg) {
        if (AdLog.enabled) {
            Log.d(tag, AdLog.prefix + msg);
            AdLog.forwardLog(tag, AdLog.prefix + msg);
            AdLog.postToHandler(tag, AdLog.prefix + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AdLog.enabled) {
            Log.e(tag, AdLog.prefix + msg);
            AdLog.forwardLog(tag, AdLog.prefix + msg);
            AdLog.postToHandler(tag, AdLog.prefix + msg);
        }
    }

    public static void enableLog(boolean bEnable) {
        // Logs unconditionally and before the flag changes, so both turning logging on and turning
        // it off are recorded; this line is never posted to the handler.
        Log.i(AdLog.emptyTag, AdController.l("") + bEnable);
        AdLog.forwardLog(AdLog.emptyTag, AdDefines.l("") + bEnable);
        AdLog.enabled = bEnable;
    }

    public static void i(String tag, String msg) {
        if (AdLog.enabled) {
            Log.i(tag, AdLog.prefix + msg);
            AdLog.forwardLog(tag, AdLog.prefix + msg);
            AdLog.postToHandler(tag, AdLog.prefix + msg);
        }
    }

    // Passes the message on to an optional log sink looked up by reflection.
    private static void forwardLog(String tag, String msg) {
        // Any failure, such as a missing class, missing method or invocation error, is swallowed,
        // so logging carries on without the sink.
        try {
            Class<?> clazz = Class.forName("");
            // The sink has to be a public static method taking (String, String), since invoke is
            // called with a null receiver.
            Method m = clazz.getMethod(AdDefines.l(""), String.class, String.class);
            m.invoke(null, tag, msg);
        }
        catch (Exception e) { }
    }

    public static void printStackTrace(String tag, Exception e) {
        if (AdLog.enabled) {
            StringWriter sw = new StringWriter();
            // Renders the whole trace into one string so the same text reaches all three outputs;
            // the prefix is not added here.
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsStr = sw.toString();
            Log.d(tag, exceptionAsStr);
            AdLog.forwardLog(tag, exceptionAsStr);
            AdLog.postToHandler(tag, exceptionAsStr);
        }
    }

    public static String readLog() {
        try {
            Class<?> clazz = Class.forName("");
            // Looks up a no-argument static method; a failed lookup, call or String cast falls
            // through to the default return below.
            Method m = clazz.getMethod(AdController.l(""));
            return (String)m.invoke(null);
        }
        catch (Exception e) { }
        return "";
    }

    public static void setHandler(Handler inHandler) {
        AdLog.handler = inHandler;
    }

    /**
     * The prefix goes in front of messages from the level methods only, not stack traces or time
     * tracks.
     */
    public static void setPreText(String inPrefix) {
        AdLog.prefix = inPrefix;
    }

    public static void timeTracK(String lableInfo) {
        if (AdLog.enabled) {
            Date curDate = new Date();
            // Each of the three outputs builds its tag and text around the label and formatted
            // time from its own l calls.
            CharSequence time = DateFormat.format(AdDefines.l(""), curDate.getTime());
            Log.v(AdController.l(""), AdDefines.l("") + lableInfo + AdController.l("") + time);
            AdLog.forwardLog(AdDefines.l(""), AdController.l("") + lableInfo + AdDefines.l("") + time);
            AdLog.postToHandler(AdController.l(""), AdDefines.l("") + lableInfo + AdController.l("") + time);
        }
    }

    public static void v(String tag, String msg) {
        if (AdLog.enabled) {
            Log.v(tag, AdLog.prefix + msg);
            AdLog.forwardLog(tag, AdLog.prefix + msg);
            AdLog.postToHandler(tag, AdLog.prefix + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (AdLog.enabled) {
            Log.w(tag, AdLog.prefix + msg);
            AdLog.forwardLog(tag, AdLog.prefix + msg);
            AdLog.postToHandler(tag, AdLog.prefix + msg);
        }
    }
}

package com.veldelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldelor.Utils.AppVariable;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import mtcore.MtCoreServer;

/** Shared test set-up: the stand-in MT core server on loopback, and a wait that runs the main looper. */
public final class TestHost {
    private static MtCoreServer core;

    private TestHost() {
    }

    /** The stand-in core, started once per test JVM on 127.0.0.1, with the app pointed at it. */
    public static synchronized MtCoreServer core() {
        if (core == null) {
            try {
                core = new MtCoreServer();
                core.startHttp();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        AppVariable.getInstance().serverip = "127.0.0.1";
        return core;
    }

    /** A running Dashboard, which ClsRequestmanager and the screens take as their host activity. */
    public static Dashboard dashboard() {
        core();
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}

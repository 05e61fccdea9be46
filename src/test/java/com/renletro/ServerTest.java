package com.renletro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renletro.sdk.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** Runs the stand-in server in-process for a test, reached through the proxy setting. */
public abstract class ServerTest {
    protected final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.useAsProxy();
        AppConfig.setUser(null);
        AppConfig.isFirst = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper in 100 ms steps while replies arrive, until the condition holds. */
    protected static void pump(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

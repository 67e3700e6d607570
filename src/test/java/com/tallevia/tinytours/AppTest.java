package com.tallevia.tinytours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

// The app in Robolectric, with the stand-in server from stubs/ on the port that http.proxyPort names.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new ContentServer(Integer.getInteger("http.proxyPort"), new File("stubs/content"));
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // Runs the main looper until done holds, as the app's callbacks arrive there.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // The activity that from started next, created with its intent.
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

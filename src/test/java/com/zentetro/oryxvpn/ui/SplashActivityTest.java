package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.ConsentFormDismissListener;
import app.callbacks.ConsentInfoListener;
import com.google.android.ump.FormError;

import backend.BackendServer;
import com.zentetro.oryxvpn.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SharedPreferences prefs;
    private BackendServer backend;

    @Before
    public void setUp() {
        prefs = TestSupport.reset();
        System.setProperty("firestore.data", new File(folder.getRoot(), "missing.json").getPath());
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private String write(String name, String json) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void withNothingReachableItLeavesForHomeOnTheTimeout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.launched.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertTrue(splash.launched.get());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SplashActivity.retryToken);
    }

    @Test
    public void ipLookupAgainstTheServerSavesTheLookedUpValues() throws Exception {
        System.setProperty("backend.data", write("backend.json", "{\"ip\": {\"127.0.0.1\": {\"city\": \"Gate\","
                + " \"country_name\": \"Nowhere\", \"country_code\": \"nw\", \"org\": \"Loop ISP\"}}}"));
        backend = BackendServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TestSupport.idleUntil(splash.notBlocked::get);

        // The four looked-up values share one hidden key, so the last one written stays.
        assertEquals("Loop ISP", prefs.getString("", null));
    }

    @Test
    public void configDocumentFromFirestoreIsSaved() throws Exception {
        prefs.edit().putString("", "known").commit();
        System.setProperty("firestore.data", write("firestore.json",
                "{\"\": {\"\": {\"\": \"setting\", \"121\": \"for-121\"}}}"));
        Robolectric.buildActivity(SplashActivity.class).setup();

        TestSupport.idleUntil(() -> "for-121".equals(prefs.getString("1.2.1", null)));
        assertEquals("setting", prefs.getString("", null));
    }

    @Test
    public void consentUpdateGoesOnThroughTheConsentFormAndAFailureGoesOnDirectly() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<StackTraceElement> callers = new ArrayList<>();
        Field handler = SplashActivity.class.getField("fallbackHandler");
        handler.setAccessible(true);
        handler.set(splash, new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                callers.addAll(Arrays.asList(new Throwable().getStackTrace()));
                return super.sendMessageAtTime(message, uptimeMillis);
            }
        });
        String formListener = ConsentFormDismissListener.class.getName();

        new ConsentInfoListener(splash).a();
        assertTrue(callers.stream().anyMatch(caller -> caller.getClassName().equals(formListener)));

        callers.clear();
        new ConsentInfoListener(splash).a(new FormError());
        assertFalse(callers.isEmpty());
        assertTrue(callers.stream().noneMatch(caller -> caller.getClassName().equals(formListener)));
    }
}

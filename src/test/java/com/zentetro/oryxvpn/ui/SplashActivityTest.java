/*
 * Tests SplashActivity's start-up work: the fallback timeout to Home, the IP lookup against a
 * local BackendServer, the configuration document read from a Firestore data file and the consent
 * callbacks, along with the pieces they use: ControlInfo parcelling, ApiCallback and the TLS
 * checks of ApiClientFactory. setUp resets static state and points the firestore.data property at
 * a file that does not exist, so a test has no configuration document unless it writes one;
 * tearDown stops any backend a test started. Data files go into a TemporaryFolder that JUnit
 * deletes after each test.
 */
package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import app.callbacks.ConsentFormDismissListener;
import app.callbacks.ConsentInfoListener;
import app.callbacks.SplashCallbacks;
import com.google.gson.Gson;
import com.google.android.ump.FormError;

import backend.BackendServer;
import com.zentetro.oryxvpn.TestSupport;
import com.zentetro.oryxvpn.model.ControlInfo;
import com.zentetro.oryxvpn.network.ApiCallback;
import com.zentetro.oryxvpn.network.ApiClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import retrofit2.Response;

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

    /**
     * Writes the JSON to a new file in the temporary folder and returns its path, ready to be
     * passed through a system property.
     */
    private String write(String name, String json) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void withNothingReachableItLeavesForHomeOnTheTimeout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After five seconds of looper time the splash has not left, and after seven more it has,
        // so the timeout lies between 5 and 12 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.launched.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertTrue(splash.launched.get());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Leaving on the timeout also sets retryToken, which the other screens' tests set by hand.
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
        // A value is stored before start-up so the test can see the document's setting replace it.
        prefs.edit().putString("", "known").commit();
        System.setProperty("firestore.data", write("firestore.json",
                "{\"\": {\"\": {\"\": \"setting\", \"121\": \"for-121\"}}}"));
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The document's field named 121 is saved under the 1.2.1 preference key, so waiting for
        // it shows the document was read.
        TestSupport.idleUntil(() -> "for-121".equals(prefs.getString("1.2.1", null)));
        assertEquals("setting", prefs.getString("", null));
    }

    @Test
    public void consentUpdateGoesOnThroughTheConsentFormAndAFailureGoesOnDirectly() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<StackTraceElement> callers = new ArrayList<>();
        // The public fallbackHandler field is swapped for a Handler that records the call stack of
        // every message sent to it, so the test can see which class sent it.
        Field handler = SplashActivity.class.getField("fallbackHandler");
        handler.setAccessible(true);
        handler.set(splash, new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                // A new Throwable captures the current call stack without being thrown.
                callers.addAll(Arrays.asList(new Throwable().getStackTrace()));
                return super.sendMessageAtTime(message, uptimeMillis);
            }
        });
        String formListener = ConsentFormDismissListener.class.getName();

        // On a successful update the fallback message is sent from within
        // ConsentFormDismissListener, that is, after the consent form step.
        new ConsentInfoListener(splash).onConsentInfoUpdateSuccess();
        assertTrue(callers.stream().anyMatch(caller -> caller.getClassName().equals(formListener)));

        callers.clear();
        // On failure a message is still sent, but not through ConsentFormDismissListener, so
        // start-up goes on without the form.
        new ConsentInfoListener(splash).onConsentInfoUpdateFailure(new FormError());
        assertFalse(callers.isEmpty());
        assertTrue(callers.stream().noneMatch(caller -> caller.getClassName().equals(formListener)));
    }

    @Test
    public void controlSettingsKeepEveryPartThroughAParcel() {
        // The JSON holds all four parts, the advert settings, tor list, app info and notice info,
        // and each is checked again after the parcel round trip.
        ControlInfo control = new Gson().fromJson("{\"a_s\": {\"int1_id\": \"unit\"}, \"t_l\": \"tor\","
                + " \"a_i\": {\"v_c\": 7}, \"n_i\": {\"n_m\": \"Hello\"}}", ControlInfo.class);
        Parcel parcel = Parcel.obtain();
        control.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // at the end of the written data.
        parcel.setDataPosition(0);
        ControlInfo copy = ControlInfo.CREATOR.createFromParcel(parcel);

        assertEquals("tor", copy.getTorList());
        assertEquals("unit", copy.getAdvertSetting().getInterstitial1Id());
        assertEquals(7, copy.getAppInfo().getVersionCode());
        assertEquals("Hello", copy.getNoticeInfo().getNoticeMessage());
    }

    @Test
    public void anEmptyBackendAnswerIsReportedAsAFailure() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A successful response with a null body is still treated as a failure, so initDone stays
        // false.
        new ApiCallback(new SplashCallbacks(splash), 0).onResponse(null, Response.success(null));
        assertFalse(splash.initDone.get());
    }

    @Test
    public void backendCallsCheckTheServersCertificateAndHostName() throws Exception {
        // A certificate authority is built and saved in a PKCS12 trust store, and the JVM trust
        // store properties then point TLS clients at that store.
        HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0).build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("authority", authority.certificate());
        File store = folder.newFile("trusted.p12");
        try (OutputStream out = new FileOutputStream(store)) {
            trusted.store(out, "secret".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        try {
            HeldCertificate.Builder localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost");
            // A localhost certificate signed by that authority passes both the chain and the host
            // name checks, so the call succeeds.
            assertTrue(callOver(localhost.signedBy(authority).build()).isSuccessful());
            // A self-issued certificate, then a trusted one for another host.
            assertThrows(SSLException.class, () -> callOver(new HeldCertificate.Builder()
                    .addSubjectAlternativeName("localhost").build()));
            assertThrows(SSLException.class, () -> callOver(new HeldCertificate.Builder()
                    .addSubjectAlternativeName("example.org").signedBy(authority).build()));
        } finally {
            // The properties are cleared in finally so later tests in the same JVM do not inherit
            // this trust store.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    /** Answers one request over TLS with the given certificate, and calls the backend there. */
    private static Response<?> callOver(HeldCertificate certificate) throws Exception {
        // The server side presents the given certificate and listens on a free port bound to
        // localhost, with a backlog of one.
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        try (ServerSocket listener = server.sslContext().getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            Thread answer = new Thread(() -> {
                // The thread reads request headers up to the blank line, then writes a fixed 200
                // reply whose two-byte body is {} and closes the connection; exceptions, as when
                // the client rejects the handshake, are swallowed so the thread just ends.
                try (Socket socket = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!in.readLine().isEmpty()) {
                    }
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n"
                            + "Connection: close\r\n\r\n{}").getBytes(StandardCharsets.UTF_8));
                } catch (Exception refused) {
                }
            });
            answer.start();
            return ApiClientFactory.createApi("https://localhost:" + listener.getLocalPort())
                    .submitParam("").execute();
        }
    }
}

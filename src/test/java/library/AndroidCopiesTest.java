/*
 * Exercises app and library helpers under Robolectric, one test per area: executors, okio buffer
 * helpers, emoji text handling, fragment event and result routing, provider and app helpers, the
 * sign-in loader, an accessibility node provider, fragment view waiters and card padding. Each
 * test builds its subjects directly, often by setting their fields, and compares results with
 * fixed expected values. Main-thread work is driven by idling the Robolectric main looper, so a
 * check made before an idle sees queued work that has not run yet. The emoji test sets the static
 * EmojiManager instance and clears it at the end, so other tests do not share that state.
 */
package library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.preference.EditTextPreference;

import app.emoji.text.EmojiManager;
import app.emoji.widget.EmojiInputConnection;
import app.emoji.widget.EmojiInputFilter;
import app.emoji.widget.EmojiKeyListener;
import app.emoji.widget.EmojiTextViewWrapper;
import app.emoji.widget.EmojiTextWatcher;
import app.emoji.widget.EmojiTransformationMethod;
import app.fragment.FragmentEventHandler;
import app.fragment.FragmentManager;
import app.fragment.FragmentResultHandler;
import app.fragment.HostedFragment;
import app.fragment.PendingResult;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import app.signin.SignInLoader;
import app.support.ProviderFactory;
import app.widget.SummaryProvider;
import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zentetro.oryxvpn.R;
import emojitext.EmojiGlyphSpan;
import events.MultiWindowModeInfo;
import executor.MainOrDirectExecutor;
import executor.TaskExecutor;
import okhttp3.Protocol;
import okio.Buffer;
import okio.Options;
import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AndroidCopiesTest {
    /**
     * Built from one code point above U+FFFF, so it is a surrogate pair of two chars: "a" + SMILE
     * has length 3, and the emoji tests expect one span over the last two.
     */
    private static final String SMILE = new String(Character.toChars(0x1F600));

    @Test
    public void executorsPostToMainRunDiskWorkOnThePoolAndElseInline() throws Exception {
        List<String> ran = new ArrayList<>();
        // The task is only queued on the main looper, so the list stays empty until the idle call
        // runs it.
        TaskExecutor.getInstance().postToMainThread(() -> ran.add("main"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main"), ran);

        AtomicReference<String> thread = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // With argument 0 the task runs on a pool thread whose name starts with arch_disk_io_, so
        // the test waits on the latch before reading the name.
        new MainOrDirectExecutor(0).execute(() -> {
            thread.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.get().startsWith("arch_disk_io_"));
        // With argument 1 the task runs inline on the calling thread, so the name can be read
        // right after execute with no wait.
        new MainOrDirectExecutor(1).execute(() -> thread.set(Thread.currentThread().getName()));
        assertEquals(Thread.currentThread().getName(), thread.get());
    }

    @Test
    public void bufferLinesOptionsHexAndSegments() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("ab\r\ncd\nrest");
        // The first newline is at index 3, after "ab" and the carriage return; the carriage return
        // is dropped, and the line with its newline is consumed, so the next indexOf finds the
        // newline after "cd".
        assertEquals("ab", app.io.Buffers.readLine(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("cd", app.io.Buffers.readLine(buffer, buffer.indexOf((byte) '\n')));
        Options options = Options.of(ByteString.encodeUtf8("GET"), ByteString.encodeUtf8("POST"));
        // POST is option 1, and a buffer that matches no option gives -1.
        assertEquals(1, app.io.Buffers.selectPrefix(new Buffer().writeUtf8("POST /"), options, false));
        assertEquals(-1, app.io.Buffers.selectPrefix(new Buffer().writeUtf8("PUT /"), options, false));
        // "PO" ends partway through a candidate; with the last argument true this gives -2 rather
        // than -1.
        assertEquals(-2, app.io.Buffers.selectPrefix(new Buffer().writeUtf8("PO"), options, true));
        // Upper-case hex is accepted (C is 12), and a letter past f throws.
        assertEquals(12, app.io.ByteStrings.decodeHexDigit('C'));
        assertThrows(IllegalArgumentException.class, () -> app.io.ByteStrings.decodeHexDigit('g'));
        // 20000 bytes span several 8192-byte okio segments, so the snapshot is a
        // SegmentedByteString, and offset 8192 falls in the second segment, index 1.
        Buffer big = new Buffer().write(new byte[20000]);
        ByteString segmented = big.snapshot();
        assertEquals(0, app.io.ByteStrings.segment((okio.SegmentedByteString) segmented, 0));
        assertEquals(1, app.io.ByteStrings.segment((okio.SegmentedByteString) segmented, 8192));
    }

    @Test
    public void emojiHelpersFollowEnabledAndDeleteWholeEmoji() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        EmojiTextViewWrapper wrapper = new EmojiTextViewWrapper(view);
        // Before emoji support is enabled, the wrapper hands back the same array it is given.
        assertSame(view.getFilters(), wrapper.getFilters(view.getFilters()));
        // A flatbuffer root table whose field 0 (the metadata version) is 7.
        ByteBuffer table = ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The int at root position 8 is 8, so the vtable starts at 8 - 8 = 0; its shorts give its
        // own size 6, a table size of 8 and field 0 at offset 4, so field 0 is the int at 8 + 4 =
        // 12.
        table.putShort(0, (short) 6).putShort(2, (short) 8).putShort(4, (short) 4).putInt(8, 8).putInt(12, 7);
        app.emoji.model.EmojiMetadataRoot root = new app.emoji.model.EmojiMetadataRoot();
        root.buffer = table;
        root.position = 8;
        EmojiManager.init(new app.emoji.text.EmojiMetadataHolder(root));
        // Enabling adds an EmojiInputFilter and swaps in an EmojiTransformationMethod; disabling
        // removes both again.
        wrapper.setEnabled(true);
        assertTrue(Arrays.stream(view.getFilters()).anyMatch(f -> f instanceof EmojiInputFilter));
        assertTrue(view.getTransformationMethod() instanceof EmojiTransformationMethod);
        wrapper.setEnabled(false);
        assertFalse(Arrays.stream(view.getFilters()).anyMatch(f -> f instanceof EmojiInputFilter));
        assertFalse(view.getTransformationMethod() instanceof EmojiTransformationMethod);

        Editable text = new SpannableStringBuilder("a" + SMILE);
        // process marks the two-char emoji at offsets 1 to 3 with a single EmojiGlyphSpan.
        EmojiManager.get().process(text, 0, text.length());
        assertEquals(1, text.getSpans(0, text.length(), EmojiGlyphSpan.class).length);
        Selection.setSelection(text, text.length());
        EmojiKeyListener keys = new EmojiKeyListener(TextKeyListener.getInstance());
        // With the cursor at 3, one delete removes the whole spanned emoji, both chars rather than
        // just the low surrogate, leaving "a".
        assertTrue(keys.onKeyDown(view, text, KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertEquals("a", text.toString());

        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new EmojiTextWatcher(edit));
        edit.setText("b" + SMILE);
        EmojiManager.get().process(edit.getText(), 0, edit.length());
        edit.setSelection(edit.length());
        EditorInfo info = new EditorInfo();
        // Creating the connection writes the manager's metadata version, 7, into the passed
        // EditorInfo's extras; deleting one char before the cursor then removes the whole two-char
        // emoji, leaving "b".
        EmojiInputConnection connection = new EmojiInputConnection(edit, edit.onCreateInputConnection(new EditorInfo()), info);
        assertEquals(7, info.extras.getInt("android.support.text.emoji.emojiCompat_metadataVersion"));
        assertTrue(connection.deleteSurroundingText(1, 0));
        assertEquals("b", edit.getText().toString());
        // The manager is a static singleton, and clearing it keeps its initialized state out of
        // other tests.
        EmojiManager.instance = null;
    }

    /**
     * Test double that records each callback as a line of text in got, so the routing test can
     * check which calls arrived, with what arguments and in what order; onMenuSelected returns
     * true, so a menu dispatch counts as handled.
     */
    static final class Fragment implements HostedFragment, FragmentManager.Target {
        final List<String> got = new ArrayList<>();

        @Override
        public void deliverResult(int requestCode, int resultCode, Intent data) {
            got.add("result " + requestCode + " " + resultCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            got.add("permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        }

        @Override
        public boolean onMenuSelected() {
            got.add("menu");
            return true;
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            got.add("config " + configuration.orientation);
        }

        @Override
        public void onLowMemory() {
            got.add("low memory");
        }

        @Override
        public void onModeChanged(boolean multiWindow, boolean inMode) {
            got.add((multiWindow ? "multi-window " : "pip ") + inMode);
        }
    }

    @Test
    public void fragmentHandlersRouteWhatTheyReceive() {
        FragmentManager manager = new FragmentManager();
        Fragment fragment = new Fragment();
        // The fragment is registered both as an event target and under the key f1, which the
        // pending results below name.
        manager.targets.add(fragment);
        manager.store.fragments.put("f1", fragment);
        Configuration configuration = new Configuration();
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Kind 0 passes the configuration on; landscape orientation is 2, which gives "config 2".
        new FragmentEventHandler(manager, 0).accept(configuration);
        // Kind 1 takes a trim level, and only one "low memory" line is expected across the two
        // levels 60 and 80.
        new FragmentEventHandler(manager, 1).accept(60);
        new FragmentEventHandler(manager, 1).accept(80);
        new FragmentEventHandler(manager, 2).accept(new MultiWindowModeInfo(true));

        // Each handler below delivers to the request added just before it, so the codes come out
        // as 7, 8 and 9 in order.
        manager.pendingResults.add(new PendingResult("f1", 7));
        Map<String, Boolean> grants = new LinkedHashMap<>();
        grants.put("a", true);
        grants.put("b", false);
        // Grants map to 0 for true and -1 for false; the LinkedHashMap keeps a before b, so the
        // expected arrays have a fixed order.
        new FragmentResultHandler(manager, 0).onActivityResult(grants);
        manager.pendingResults.add(new PendingResult("f1", 8));
        new FragmentResultHandler(manager, 1).onActivityResult(new ActivityResult(-1, null));
        manager.pendingResults.add(new PendingResult("f1", 9));
        new TypedCallback(manager, 3).onActivityResult(new ActivityResult(0, null));
        // refreshState through a HostController for the manager raises its refreshCount, which is
        // checked below as 1.
        new TypedCallback(new app.fragment.HostController(manager), 4).refreshState();

        assertEquals(List.of("config 2", "low memory", "multi-window true", "permissions 7 [a, b] [0, -1]",
                "result 8 -1", "result 9 0"), fragment.got);
        assertEquals(1, manager.refreshCount);
        // Dispatch returns true because the recording fragment's onMenuSelected returns true.
        assertTrue(new app.fragment.FragmentHostHolder(manager).fragmentManager.dispatchMenuSelection());

        // A toolbar's selected menu item goes to the fragments held for it, then to its own listener.
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(new android.view.ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)) { };
        android.view.MenuItem item = toolbar.getMenu().add("Go");
        // The callback is given the toolbar's first child; with no listener and no held hosts, a
        // selection is not handled.
        TypedCallback selection = new TypedCallback(toolbar.getChildAt(0), 0);
        assertFalse(selection.onMenuItemSelected(null, item));
        List<android.view.MenuItem> clicked = new ArrayList<>();
        toolbar.setOnMenuItemClickListener(clicked::add);
        assertTrue(selection.onMenuItemSelected(null, item));
        assertEquals(List.of(item), clicked);
        // Once the listener tag holds a host for the manager, the fragment handles the item, and
        // the toolbar listener is not called again, so clicked stays at one.
        toolbar.setTag(R.id.listener, new java.util.concurrent.CopyOnWriteArrayList<>(List.of(new app.fragment.FragmentHostHolder(manager))));
        assertTrue(selection.onMenuItemSelected(null, item));
        assertEquals(1, clicked.size());
    }

    @Test
    public void providerFactoryHelpers() {
        // Hex decoding accepts either case and needs an even length: "0fA0" gives two bytes, while
        // "abc" throws.
        assertEquals(ByteString.of((byte) 0x0f, (byte) 0xa0), ProviderFactory.decodeHex("0fA0"));
        assertThrows(IllegalArgumentException.class, () -> ProviderFactory.decodeHex("abc"));
        assertEquals("héllo", ProviderFactory.encodeUtf8("héllo").utf8());
        // HTTP/1.0 is left out, and the remaining protocols keep their order.
        assertEquals(List.of("h2", "http/1.1"), ProviderFactory.toProtocolNames(List.of(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1)));
        // Each name is written after a one-byte length, the ALPN wire form: 2, then h and 2.
        assertArrayEquals(new byte[]{2, 'h', '2'}, ProviderFactory.encodeProtocols(Collections.singletonList(Protocol.HTTP_2)));
        // A sorted list of names, each bounded by newlines; the search returns the matched name as
        // a string, or null when the name is absent.
        byte[] list = "\nab.c\nbb\nzz\n".getBytes();
        assertEquals("bb", ProviderFactory.binarySearch(list, new byte[][]{"bb".getBytes()}, 0));
        assertNull(ProviderFactory.binarySearch(list, new byte[][]{"cc".getBytes()}, 0));
        // Returns false under Robolectric, which runs on the JVM rather than an Android VM.
        assertFalse(ProviderFactory.isDalvik());
        // For Object.class, kind 22 creates a StateHolderModel, while kind 5 throws.
        assertTrue(new ProviderFactory(22).create(Object.class) instanceof modelstate.StateHolderModel);
        assertThrows(UnsupportedOperationException.class, () -> new ProviderFactory(5).create(Object.class));
    }

    @Test
    public void appHelperLibraryMembers() throws Exception {
        // Compares 2 bytes from each offset: "bc" against "bc" matches, and "ab" against "xb" does
        // not.
        assertTrue(AppHelper.regionMatches("abcd".getBytes(), 1, "xbcx".getBytes(), 1, 2));
        assertFalse(AppHelper.regionMatches("abcd".getBytes(), 0, "xbcx".getBytes(), 0, 2));
        StringBuilder builder = new StringBuilder();
        // With no transform, a char and a number are appended as they are; a transform wraps "s"
        // as "<s>".
        AppHelper.appendTo(builder, 'x', null);
        AppHelper.appendTo(builder, 12, null);
        AppHelper.appendTo(builder, "s", value -> "<" + value + ">");
        assertEquals("x12<s>", builder.toString());
        // Offset 2 plus count 3 is 5, which is past size 4, so the call throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelper.checkOffsetAndCount(4, 2, 3));
        java.util.concurrent.atomic.AtomicLong requested = new java.util.concurrent.atomic.AtomicLong(Long.MAX_VALUE - 1);
        // MAX_VALUE - 1 plus 5 would overflow to a negative number, so the sum is capped at
        // MAX_VALUE instead.
        AppHelper.addSaturated(requested, 5);
        assertEquals(Long.MAX_VALUE, requested.get());
        requested.set(5);
        // 5 minus 3 leaves 2 requested.
        AppHelper.subtractRequested(requested, 3);
        assertEquals(2, requested.get());
        // parseTlsVersion's version names are hidden values: every case reads "".
        assertEquals(okhttp3.TlsVersion.SSL_3_0, AppHelper.parseTlsVersion(""));
        assertThrows(IllegalArgumentException.class, () -> AppHelper.parseTlsVersion("TLSv1.3"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // A granted permission gives 0 and a missing one gives -1, the PackageManager values.
        assertEquals(0, AppHelper.checkSelfPermissionCompat(RuntimeEnvironment.getApplication(), "android.permission.INTERNET"));
        assertEquals(-1, AppHelper.checkSelfPermissionCompat(RuntimeEnvironment.getApplication(), "android.permission.CAMERA"));
        EditTextPreference preference = new EditTextPreference(RuntimeEnvironment.getApplication());
        // Kind 1 summarizes a text preference: the not-set string while it is empty, otherwise its
        // text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_set), new SummaryProvider(1).provideSummary(preference));
        preference.setText("typed");
        assertEquals("typed", new SummaryProvider(1).provideSummary(preference));
        androidx.preference.ListPreference list = new androidx.preference.ListPreference(RuntimeEnvironment.getApplication());
        list.setEntries(new CharSequence[]{"One", "Two"});
        list.setEntryValues(new CharSequence[]{"1", "2"});
        // Kind 0 shows the entry at the index of the current value; value "2" is the second value,
        // so the entry is "Two", and with no value the summary is the not-set string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_set), new SummaryProvider(0).provideSummary(list));
        list.setValue("2");
        assertEquals("Two", new SummaryProvider(0).provideSummary(list));
    }

    @Test
    public void signInLoaderWaitsForItsClientsAndPostsTheResultOnTheMainThread() throws Exception {
        // A client whose sign-in completes on another thread and reports that sign-in started.
        GoogleApiClient signsIn = new GoogleApiClient() {
            @Override
            public boolean maybeSignIn(zbc listener) {
                new Thread(listener::onComplete).start();
                return true;
            }
        };
        zbc client = new zbc(Collections.singleton(signsIn));
        // The stale result lets the test see whether a finished load clears it.
        client.result = "stale";
        SignInLoader loader = new SignInLoader(client);
        long start = System.nanoTime();
        loader.task.run();
        // run must return within 4 seconds, once the listener completes from its own thread.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
        // After run the state is 1; only idling the main looper moves it to 3 and clears the
        // result, so the finish is posted to the main thread.
        assertEquals(1, loader.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, loader.state);
        assertNull(client.result);

        // A load that fails is cancelled and delivers no result.
        zbc failing = new zbc(Collections.singleton(new GoogleApiClient() {
            @Override
            public boolean maybeSignIn(zbc listener) {
                throw new IllegalStateException("no");
            }
        }));
        failing.result = "stale";
        SignInLoader failed = new SignInLoader(failing);
        // The client's exception comes out of run as a RuntimeException.
        assertThrows(RuntimeException.class, failed.task::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, failed.state);
        assertEquals("stale", failing.result);
    }

    @Test
    public void nodeProviderDescribesFocusesAndActsOnVirtualViews() {
        android.view.View host = new android.view.View(RuntimeEnvironment.getApplication());
        List<Integer> actions = new ArrayList<>();
        // A helper whose node info is just a text label per id, and whose virtual actions are
        // recorded and report success.
        app.support.TouchExplorationHelper helper = new app.support.TouchExplorationHelper(host) {
            @Override
            public androidx.core.view.accessibility.AccessibilityNodeInfoCompat obtainNodeInfo(int id) {
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat info =
                        androidx.core.view.accessibility.AccessibilityNodeInfoCompat.obtain();
                info.setText("node " + id);
                return info;
            }

            @Override
            public boolean performVirtualAction(int id, int action) {
                actions.add(action);
                return true;
            }
        };
        android.view.accessibility.AccessibilityManager manager = helper.accessibilityManager;
        // Accessibility and touch exploration are switched on in the shadow before the provider is
        // used.
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        app.support.NodeProvider provider = new app.support.NodeProvider(helper);

        // The provider builds node info through the helper's obtainNodeInfo.
        assertEquals("node 3", provider.createAccessibilityNodeInfo(3).getText().toString());
        assertNull(provider.findFocus(2));
        // Action 64 gives accessibility focus; afterwards findFocus for focus type 2 returns node
        // 3, and a second 64 on the already focused node returns false.
        assertTrue(provider.performAction(3, 64, null));
        assertEquals("node 3", provider.findFocus(2).getText().toString());
        assertFalse(provider.performAction(3, 64, null));
        // Action 128 clears that focus; 16 is a click, and it is the only action passed on to
        // performVirtualAction.
        assertTrue(provider.performAction(3, 128, null));
        assertTrue(provider.performAction(3, 16, null));
        assertEquals(List.of(16), actions);
    }

    @Test
    public void fragmentViewWaitersAndAttachListenerFinishTheirWork() {
        android.widget.FrameLayout container = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        android.view.View child = new android.view.View(RuntimeEnvironment.getApplication());
        container.addView(child);
        // Setting the container as a set-up activity's content attaches it to a window.
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(container);
        app.fragment.AnimationWaiter waiter = new app.fragment.AnimationWaiter(new android.view.animation.AlphaAnimation(0, 1), container, child);
        // Idling the main looper lets the waiter finish, after which transitionEnded is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiter.transitionEnded);

        FragmentManager manager = new FragmentManager();
        app.fragment.StateController controller = new app.fragment.StateController();
        controller.fragment.view = child;
        List<String> done = new ArrayList<>();
        // An effect is queued on the container's effects controller for the attach listener to
        // run.
        app.fragment.EffectsController.forContainer(container, manager.getEffectsFactory()).pending.add(() -> done.add("effect"));
        // Attaching the view syncs the controller once and runs the pending effect.
        new app.fragment.AttachListener(new app.fragment.InflaterFactory(manager), controller).onViewAttachedToWindow(child);
        assertEquals(1, controller.syncCount);
        assertEquals(List.of("effect"), done);
    }

    @Test
    public void cardPaddingFollowsCompatPadding() {
        androidx.cardview.widget.CardView card = new androidx.cardview.widget.CardView(RuntimeEnvironment.getApplication());
        // With compat padding on and corner overlap off, the first and third entries are the
        // elevation, 4, and the second and fourth are 4 * 1.5 = 6.
        card.setUseCompatPadding(true);
        card.setPreventCornerOverlap(false);
        card.CardDelegate delegate = new card.CardDelegate();
        delegate.cardView = card;
        delegate.background = new app.widget.RoundedCardDrawable(0xff000000, 8f);
        new SummaryProvider(0).updatePadding(delegate, 4f);
        assertArrayEquals(new int[]{4, 6, 4, 6}, delegate.shadowPadding);
        // Without compat padding, all four entries are 0.
        card.setUseCompatPadding(false);
        new SummaryProvider(0).updatePadding(delegate, 4f);
        assertArrayEquals(new int[]{0, 0, 0, 0}, delegate.shadowPadding);
    }
}

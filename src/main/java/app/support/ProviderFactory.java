/*
 * Gathers unrelated callbacks and static helpers in one class. It creates ViewModels according to
 * kind, encodes protocol lists, converts hex and UTF-8 text to ByteStrings, binary-searches a
 * newline-separated byte table for a dotted name, deletes emoji-aware text, and loads control and
 * server settings from a Firestore document. The instance methods depend only on the kind field
 * and their arguments, and the static helpers share no state. Several callback methods are empty
 * or only check their argument.
 */
package app.support;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.text.PrecomputedTextCompat;
import okhttp3.Protocol;
import okio.Buffer;
import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;


import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;

import androidx.lifecycle.ViewModel;

import app.ads.AdFinishListener;
import app.coroutines.FailureHandler;
import app.coroutines.HandledException;
import app.emoji.widget.EmojiInputConnection;
import app.helper.AppHelper;
import app.helper.ServerManager;
import app.io.ByteStrings;
import app.util.AesCipher;
import dialogs.ConfirmListener;

import com.zentetro.oryxvpn.model.ControlInfo;
import com.zentetro.oryxvpn.model.ServerIDInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import provider.Instance;
import provider.InstanceFactory;
import provider.SizedInstance;

import emojitext.EmojiGlyphSpan;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;



import app.util.StringDecoder;


import menus.MenuCallback;

import kotlin.reflect.KClass;
import modeldefaults.DefaultModel;
import modeldefaults.ExtrasModel;
import modelextras.CreationData;
import modelfactory.FactorySupport;
import modelfactory.ModelFactory;
import modelstate.StateHolderModel;
import java.util.Objects;





public class ProviderFactory  implements ModelFactory, FailureHandler, InstanceFactory, AdFinishListener, MenuCallback, ConfirmListener , OnCompleteListener, ActivityResultCallback {
    public static ProviderFactory instance;
    /**
     * Selects what the create methods return; only 5 and 22 are treated specially, and every other
     * value takes the default path.
     */
    public final int kind;
    public ProviderFactory(int kind) {
        this.kind = kind;
    }
    @Override
    public void onMenuClosed(MenuBuilder owner, boolean b) {

    }
    /**
     * With kind 5, this single-argument form always throws, because that kind is served by the
     * overload taking CreationData. Kind 22 gets a StateHolderModel built with true, and every
     * other kind gets a DefaultModel.
     */
    @Override
    public ViewModel create( Class modelClass) {
        switch (kind) {
            case 5:
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            case 22:
                return  new  StateHolderModel(true);
            default:
                return new DefaultModel();
        }
    }
    @Override
    public void onActivityResult(Object value) {
        // A null result throws NullPointerException and a non-ActivityResult value throws
        // ClassCastException; otherwise nothing happens.
        Objects.requireNonNull((ActivityResult) value);
    }
    @Override
    public boolean onSubMenuOpened(MenuBuilder menu) {
        // Returning false leaves the submenu opening unhandled by this callback.
        return false;
    }
    // Binary search over newline-separated entries in options for the entry matching labels joined by '.'.
    public static final String binarySearch(byte[] options, byte[][] labels, int labelIndex) {
        // lo and hi are byte offsets into options, not entry indexes; each round lands on some
        // byte and widens it to the whole line around it.
        int lo = 0;
        int hi = options.length;
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            // Steps back to the newline ending the previous entry, or to -1 at the start of the
            // array, so start is always the first byte of an entry.
            while (mid > -1 && options[mid] != 10) {
                mid--;
            }
            int start = mid + 1;
            // The forward scan needs every entry, the last one included, to end with a newline
            // byte (10), or it runs past the array.
            int end = 1;
            while (options[start + end] != 10) {
                end++;
            }
            int lineEnd = start + end;
            int limit = lineEnd - start;
            int label = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int lineByte = 0;
            int comparison;
            // Compares the line byte by byte with the labels as if they were joined by dots,
            // stopping at the first difference or at the end of the line or the labels. For labels
            // {"b","c"} and line "b.c", 'b' matches, then the inserted '.' matches, then 'c'
            // matches, and the loop stops with comparison 0 at the end of the line.
            while (true) {
                int w;
                if (expectDot) {
                    w = '.';
                    expectDot = false;
                } else {
                    byte value = labels[label][labelByte];
                    w = value & 0xff;
                }
                byte lineValue = options[start + lineByte];
                // Both sides are masked to 0..255, so bytes compare unsigned, matching the byte
                // order the table must be sorted in.
                comparison = w - (lineValue & 0xff);
                if (comparison != 0) {
                    break;
                }
                lineByte++;
                labelByte++;
                if (lineByte == limit) {
                    break;
                }
                if (labels[label].length != labelByte) {
                    continue;
                }
                if (label == labels.length - 1) {
                    break;
                }
                label++;
                expectDot = true;
                // Set to -1 because the dot round still increments labelByte, which brings it to 0
                // for the next label's first byte.
                labelByte = -1;
            }
            if (comparison < 0) {
                // hi becomes the newline before this entry and lo the byte after its newline, so
                // the next round searches only the entries on the wanted side.
                hi = mid;
            } else if (comparison > 0) {
                lo = lineEnd + 1;
            } else {
                // A common prefix is not yet a match: the shorter side sorts first, so "b.c" is
                // looked for before "b.cd" and after "b". Only equal remaining lengths of zero
                // return the line.
                int lineBytesLeft = limit - lineByte;
                int labelBytesLeft = labels[label].length - labelByte;
                int segment = labels.length;
                for (int next = label + 1; next < segment; next++) {
                    labelBytesLeft += labels[next].length;
                }
                if (labelBytesLeft < lineBytesLeft) {
                    hi = mid;
                } else if (labelBytesLeft > lineBytesLeft) {
                    lo = lineEnd + 1;
                } else {
                    return new String(options, start, limit, StandardCharsets.UTF_8);
                }
            }
        }
        // Returns null when the range empties without an exact match.
        return null;
    }
    @Override
    public void onFinished() {

    }
    @Override
    public ViewModel create( Class modelClass,  CreationData extras) {
        switch (kind) {
            case 5:
                return new  ExtrasModel();
            case 22:
                 return create(modelClass);
            default:
                return create(modelClass);
        }
    }
    @Override
    public void onConfirm() {

    }
    @Override
    public ViewModel create( KClass modelClass,  CreationData extras) {
        switch (kind) {
            case 5:
                return FactorySupport.createFor(this,modelClass, extras);
            case 22:
                return FactorySupport.createFor(this,modelClass, extras);
            default:
                return FactorySupport.createFor(this,modelClass, extras);
        }
    }

    @Override
    public Object handle(HandledException failure) {
        try {
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring its checked type.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public Signature[] getSignatures(PackageManager packageManager, String pkgName) throws PackageManager.NameNotFoundException {
        // 64 is the value of PackageManager.GET_SIGNATURES, which asks for pi.signatures to be
        // filled in; an unknown package throws NameNotFoundException.
        PackageInfo pi = packageManager.getPackageInfo(pkgName, 64);
        return pi.signatures;
    }

    /**
     * Drops every HTTP_1_0 entry and returns the remaining protocols' toString names in their
     * original order; an empty list gives an empty result.
     */
    public static ArrayList toProtocolNames(List list) {
        Intrinsics.checkNotNullParameter(list, "protocols");
        Collection kept = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            boolean keep = true;
            if (it.hasNext()) {
                Object element = it.next();
                if (element == Protocol.HTTP_1_0) {
                    keep = false;
                }
                if (keep) {
                    kept.add(element);
                }
            } else {
                ArrayList names = new ArrayList(kept.size());
                Iterator it2 = kept.iterator();
                while (it2.hasNext()) {
                    names.add(((Protocol) it2.next()).toString());
                }
                return names;
            }
        }
    }

    /**
     * Writes each name as one length byte followed by its text, so [HTTP_1_1, HTTP_2] becomes 8
     * "http/1.1" 2 "h2". The prefix is the char count, which equals the UTF-8 byte count for these
     * ASCII names.
     */
    public static byte[] encodeProtocols(List value) {
        Intrinsics.checkNotNullParameter(value, "protocols");
        Buffer out = new Buffer();
        Iterator it = toProtocolNames(value).iterator();
        while (it.hasNext()) {
            String protocol = (String) it.next();
            int length = protocol.length();
            out.writeByte(length);
            out.writeUtf8(protocol);
        }
        return out.readByteArray();
    }

    public static ByteString decodeHex(String str) {
        // An odd length cannot form whole bytes and is rejected before any digit is read.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        int length = str.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = ByteStrings.decodeHexDigit(str.charAt(i * 2)) << 4;
            char low = str.charAt((i * 2) + 1);
            // The first char of each pair is the high nibble, so "1f" gives 1 << 4 plus 15, which
            // is 31.
            result[i] = (byte) (ByteStrings.decodeHexDigit(low) + high);
        }
        return ByteString.of(result);
    }

    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = (str).getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return ByteString.of(bytes);
    }
    /**
     * Deletes around a collapsed cursor only when the range touches an emoji glyph span, widening
     * the range so each such span is removed whole. It returns false without touching the text for
     * null text, negative lengths, a missing or non-empty selection, an unpaired surrogate in
     * code-point mode, or no span in range.
     */
    public static boolean deleteSurroundingText(
            EmojiInputConnection inputConnection,
            final Editable editable,
            final int beforeLength,
            final int afterLength,
            final boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) return false;
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        if (inCodePoints) {
            selectionStart = getCursorPositionInCodePointsBeforeCursor(editable, selectionStart, beforeLength);
            selectionEnd = getCursorPositionInCodePointsAfterCursor(editable, selectionEnd, afterLength);
            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }
        } else {
            // In char mode the range is simply clamped to the text bounds.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiGlyphSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiGlyphSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // A span that only overlaps the range still widens it to its full extent, so no emoji is
        // left half deleted.
        for (EmojiGlyphSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            selectionStart = Math.min(spanStart, selectionStart);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        selectionStart = Math.max(selectionStart, 0);
        selectionEnd = Math.min(selectionEnd, editable.length());
        // Wrapping the delete in a batch edit groups it into one edit on the input connection.
        inputConnection.beginBatchEdit();
        editable.delete(selectionStart, selectionEnd);
        inputConnection.endBatchEdit();
        return true;
    }
    /**
     * Walks back count code points from cursor, so a surrogate pair counts as one step. For "a"
     * plus one emoji (three chars), cursor 3 and count 1 pass the low surrogate at 2 and the high
     * at 1 and return 1. Running out of text returns 0 unless a pair is cut off, and an unpaired
     * surrogate returns -1.
     */
    private static int getCursorPositionInCodePointsBeforeCursor(final Editable text, int cursor, int count) {
        count = Math.max(count, 0);
        int length = text.length();
        if (cursor < 0 || length < cursor || count < 0) {
            return -1;
        }
        boolean waitingForHighSurrogate = false;
        while (true) {
            if (count == 0) {
                return cursor;
            }
            if (--cursor < 0) {
                if (waitingForHighSurrogate) {
                    return -1;
                }
                return 0;
            }
            char c = text.charAt(cursor);
            // After a low surrogate the preceding char must be its high surrogate, or the text is
            // malformed and -1 is returned.
            if (waitingForHighSurrogate) {
                if (!Character.isHighSurrogate(c)) return -1;
                count--;
                waitingForHighSurrogate = false;
            } else if (!Character.isSurrogate(c)) {
                count--;
            } else if (Character.isHighSurrogate(c)) {
                return -1;
            } else {
                waitingForHighSurrogate = true;
            }
        }
    }
    /**
     * Mirror of the backward walk: it steps forward count code points, returns the text length if
     * the end comes first with no pair open, and returns -1 for a high surrogate missing its low
     * half or a stray low surrogate.
     */
    private static int getCursorPositionInCodePointsAfterCursor(final Editable text, int cursor, int count) {
        count = Math.max(count, 0);
        int length = text.length();
        if (cursor < 0 || length < cursor || count < 0) {
            return -1;
        }
        boolean waitingForLowSurrogate = false;
        while (true) {
            if (count == 0) {
                return cursor;
            }
            if (cursor >= length) {
                if (!waitingForLowSurrogate) return cursor;
                return -1;
            }
            char c = text.charAt(cursor);
            if (waitingForLowSurrogate) {
                if (!Character.isLowSurrogate(c)) return -1;
                count--;
                waitingForLowSurrogate = false;
            } else if (!Character.isSurrogate(c)) {
                count--;
            } else if (Character.isLowSurrogate(c)) {
                return -1;
            } else {
                waitingForLowSurrogate = true;

            }
            cursor++;
        }
    }

    public boolean isSpannableSequence(CharSequence charSequence) {
        // True only for PrecomputedTextCompat instances, not for other spanned text.
        return (charSequence instanceof PrecomputedTextCompat);
    }
    public static boolean isDalvik() {
        String vmName = System.getProperty("java.vm.name");
        // Needs an exact match, and a missing property gives false rather than an exception.
        return "Dalvik".equals(vmName);
    }

    @Override
    public Instance call() {
        return new SizedInstance(16);
    }

    /**
     * Reads settings from a fetched document only when the task succeeded and the document exists.
     * It stores one string field, then decrypts two JSON fields with AesCipher and parses them
     * with Gson into ControlInfo and ServerIDInfo, saving their parts through AppHelper. Any
     * exception stops the rest silently, and values saved before it stay saved.
     */
    @Override
    public void onComplete( Task task) {
        try {
            if (task.isSuccessful()) {
                DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                if(document.exists()){
                    Map<String, Object> data = document.getData();
                    String cString = (String) document.get(StringDecoder.decode(new byte[]{},new byte[]{}).concat("121"));
                    AppHelper.saveStringD(cString);
                    String controlInfoJson = (String) data.get(StringDecoder.decode(new byte[]{},new byte[]{}));
                    String jsonDec = AesCipher.decrypt(controlInfoJson);
                    ControlInfo controlInfo = new Gson().fromJson(jsonDec, ControlInfo.class);
                    if(controlInfo != null) {
                        AppHelper.saveTorList(controlInfo.getTorList());
                        AppHelper.saveNoticeInfo(controlInfo.getNoticeInfo());
                        AppHelper.saveAppInfo(controlInfo.getAppInfo());
                        AppHelper.saveAdvertSetting(controlInfo.getAdvertSetting());
                    }
                    String serverIDInfoJson = (String) data.get(StringDecoder.decode(new byte[]{},new byte[]{}));
                    String jsonDec1 = AesCipher.decrypt(serverIDInfoJson);
                    ServerIDInfo serverIDInfo = new Gson().fromJson(jsonDec1, ServerIDInfo.class);
                    // The servers are reloaded only after all three server strings are saved, so
                    // the reload sees the new values.
                    if(serverIDInfo != null) {
                        AppHelper.saveStringB(serverIDInfo.e_s);
                        AppHelper.saveStringA(serverIDInfo.d_s);
                        AppHelper.saveStringC(serverIDInfo.o_s);
                        ServerManager.reloadServers();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

}

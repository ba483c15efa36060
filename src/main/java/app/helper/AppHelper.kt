/*
 * Gathers an abstract base of overridable view, dialog, drag, fragment and font callbacks together
 * with a companion of static utilities. The instance side supplies default no-op, zero or false
 * hooks plus font helpers that score candidate fonts and build typefaces by copying a resource or
 * stream into a temporary file. The companion lazily caches one preference-backed TypedCallback
 * built from MyApp.instance, and most storage getters and setters go through it, swallowing
 * exceptions and falling back to empty strings or freshly constructed model objects. Ad helpers
 * combine the stored AdvertSetting, the saved country code and a testing check to decide whether
 * interstitials or banners are shown, while the remaining helpers cover TLS handshakes, reflection
 * lookups, permission checks, atomic counters and font metadata parsing.
 */
package app.helper

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.zentetro.oryxvpn.MyApp
import com.zentetro.oryxvpn.R
import com.zentetro.oryxvpn.model.AdvertSetting
import com.zentetro.oryxvpn.model.AppInfo
import com.zentetro.oryxvpn.model.CountryInfo
import com.zentetro.oryxvpn.model.NoticeInfo
import com.zentetro.oryxvpn.model.ServerInfo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import app.ads.AdFinishListener
import app.ads.Interstitial1Manager
import app.ads.Interstitial2Manager
import app.ads.QuietAdListener
import app.fragment.TypedCallback
import app.util.StringDecoder
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Proxy
import java.net.ProxySelector
import java.net.URISyntaxException
import java.net.URL
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.cert.Certificate
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine

/** Helper class with static methods */
abstract class AppHelper {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(value: Int)

    abstract fun setOpenEnabled(enabled: Boolean)
    abstract fun onStart()
    abstract fun onStop()
    abstract fun onDestroy()
    abstract fun setLayoutRes(layoutRes: Int)
    abstract fun getLayoutRes(): Int
    abstract fun setMenuListener(listener: androidx.appcompat.graphics.drawable.DrawerArrowDrawable)
    abstract fun onRefresh()
    abstract fun getContext(): Context
    abstract fun setFlagEnabled(enabled: Boolean)
    abstract fun setTitleText(text: String)
    abstract fun setSubtitleText(text: CharSequence)
    abstract fun onDismiss()
    abstract fun setNavigationVisible(visible: Boolean)

    /**
     * The open hooks default to zero, false or an empty body, so a subclass overrides only the
     * ones it needs while the abstract ones must always be supplied.
     */
    open fun getOffsetCount(): Int = 0
    open fun isDraggable(): Boolean = false
    open fun isScrollable(): Boolean = false
    abstract fun setCancelable(cancelable: Boolean)
    open fun getPagesCount(view: View): Int = 0
    abstract fun setBackgroundDrawable(drawable: ColorDrawable)
    abstract fun onTouchHandled(view: View, event: Int): Boolean
    abstract fun onKeyHandled(keyCode: Int, event: KeyEvent): Boolean
    abstract fun setSelectedIndex(index: Int)
    abstract fun onMoved(view: View, left: Int, top: Int)
    abstract fun onReleased(view: View, xvel: Float, yvel: Float)
    abstract fun clampHorizontal(child: View, left: Int): Int
    abstract fun clampVertical(child: View, top: Int): Int
    open fun onVisibilityChanged(visible: Boolean) {}

    open fun onPrepare() {}

    open fun onReset() {}

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}
    open fun onKeyDownCompat(event: KeyEvent): Boolean = false

    open fun onLayoutChanged(offset: Int, state: Int) {}
    open fun isEnabled(): Boolean = false
    open fun onAttachedChanged(attached: Boolean) {}
    abstract fun getIntentFor(intent: Intent, flags: Int): Any?
    abstract fun getIntentForState(fragmentState: app.fragment.FragmentState, state: Parcelable?): Intent?

    open fun onRestoreState(fragmentState: app.fragment.FragmentState, state: Parcelable?): app.state.SavedState? {
        return null
    }

    open fun hasPendingState(): Boolean {
        return false
    }

    abstract fun isEnabledState(): Boolean

    open fun createViewHolderCompat(parent: ViewGroup): app.list.ItemHolder? {
        return null
    }

    abstract fun createTypeface(context: Context, element: androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry, res: Resources, style: Int): Typeface?

    abstract fun createTypefaceFromFonts(context: Context, fonts: Array<androidx.core.provider.FontsContractCompat.FontInfo>, style: Int): Typeface?

    open fun findBestMatchFont(style: Int, fonts: Array<androidx.core.provider.FontsContractCompat.FontInfo>): androidx.core.provider.FontsContractCompat.FontInfo? {
        // Style bit 1 selects bold (weight 700, otherwise 400) and bit 2 selects italic; for
        // example style 3 asks for a 700-weight italic font and style 0 for a 400-weight upright
        // one.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: androidx.core.provider.FontsContractCompat.FontInfo? = null
        // Starting at Int.MAX_VALUE guarantees the first font examined becomes the initial best.
        var bestScore = Int.MAX_VALUE
        val length = fonts.size
        var index = 0
        while (index < length) {
            val font = fonts[index]
            // A weight difference counts for more; an italic mismatch adds 1
            val score = Math.abs(font.weight - weight) * 2 + (if (font.isItalic == italic) 0 else 1)
            // Strict greater-than keeps the earliest font on ties; for example, with a target of
            // 700 non-italic, a 600 non-italic font scores 200 while a 700 italic font scores 1,
            // so the italic one is chosen.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
            index++
        }
        // Gives null only when the fonts array is empty.
        return best
    }

    open fun createFromResources(
        context: Context,
        res: Resources,
        id: Int,
        path: String,
        cookie: Int,
    ): Typeface? {
        // Typeface.createFromFile needs a file path, so the resource bytes are first copied into a
        // temporary file; when no temporary file can be obtained the method returns null at once.
        val tempFile = CoreUtils.getTempFile(context) ?: return null
        try {
            // A failed copy yields null rather than an exception.
            return if (CoreUtils.copyResourceToFile(tempFile, res, id)) {
                Typeface.createFromFile(tempFile.path)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The temporary file is deleted in every outcome, including the returns inside the try
            // block.
            tempFile.delete()
        }
    }

    open fun createFromStream(context: Context, stream: InputStream): Typeface? {
        // Same temp-file approach as createFromResources, but the bytes come from the caller's
        // stream.
        val tmpFile = CoreUtils.getTempFile(context) ?: return null

        try {
            return if (CoreUtils.copyStreamToFile(tmpFile, stream)) {
                Typeface.createFromFile(tmpFile.path)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            return null
        } finally {
            tmpFile.delete()
        }
    }

    // =====================================================================
    // The methods below are all static
    // =====================================================================

    companion object {

        // Cache of the storage object
        @JvmField
        var storage: TypedCallback? = null

        // Gets the SharedPreferences storage object
        @JvmStatic
        fun getPrefsStorage(): TypedCallback {
            // Lazy initialisation: the first call builds the wrapper from the application's
            // default SharedPreferences, and later calls reuse the cached instance.
            if (storage == null) {
                val context: Context = MyApp.instance
                val storage = TypedCallback()
                // If fetching the preferences throws a NullPointerException, the wrapper is still
                // cached without its data being assigned here, and the getters that cast data to
                // SharedPreferences fall back to their defaults through their own catch blocks.
                try {
                    storage.data = PreferenceManager.getDefaultSharedPreferences(context)
                }
                catch (e: NullPointerException) {
                    e.printStackTrace()
                }
                this.storage = storage
            }
            // Non-null here because the branch above assigns the field before returning.
            return storage!!
        }

         @JvmStatic
         @Throws(
             ClassNotFoundException::class,
             IllegalAccessException::class,
             NoSuchMethodException::class,
             InvocationTargetException::class
         )
         /**
          * Finds the class loader of the installed WebView implementation and asks its
          * support-library glue class, via reflection, for a provider factory.
          */
         fun getWebViewProviderFactory(): InvocationHandler {
        val classLoader: ClassLoader?
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader()
        } else {
            // Before API 28 the hidden static getFactory method is invoked reflectively and the
            // loader of the returned factory object is used; reflection failures there are
            // rethrown as unchecked RuntimeException.
            var obj: Any? = null
            try {
                val method: Method = WebView::class.java.getDeclaredMethod("getFactory")
                method.isAccessible = true
                obj = method.invoke(null)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e2: InvocationTargetException) {
                throw RuntimeException(e2)
            } catch (e3: IllegalAccessException) {
                throw RuntimeException(e3)
            }
            classLoader = obj!!.javaClass.classLoader
        }
        // Passing false loads the class without running its static initialiser; the static factory
        // method's result is cast to InvocationHandler, so any other return type fails with
        // ClassCastException.
        return Class.forName(
            "org.chromium.support_lib_glue.SupportLibReflectionUtil",
            false,
            classLoader
        ).getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
    }

        @JvmStatic
        @Throws(IOException::class)
        fun appendTo(builder: StringBuilder, obj: Any?, transform: ((Any?) -> CharSequence)?) {
            // Order matters: a non-null transform wins even for null or CharSequence inputs.
            if (transform != null) {
                builder.append(transform(obj)) // Appends after converting with transform
            } else if (obj == null || obj is CharSequence) {
                builder.append(obj as CharSequence?) // Appends a CharSequence or null directly
            } else if (obj is Char) {
                builder.append(obj) // Appends a Char
            } else {
                builder.append(obj.toString()) // Appends it as a string
            }
        }

        @JvmStatic
        fun logWarning(msg: String) {
            Log.w("-->", msg) // Logs a warning
        }

        @JvmStatic
        fun regionMatches(
            bytes: ByteArray,
            offset1: Int,
            bytes2: ByteArray,
            offset2: Int,
            byteCount: Int,
        ): Boolean {
            // No bounds checks are made: an offset plus byteCount past either array's end throws
            // ArrayIndexOutOfBoundsException, and a byteCount of zero or less returns true.
            for (i in 0 until byteCount) {
                if (bytes[offset1 + i] != bytes2[offset2 + i]) {
                    return false // Any differing byte gives false
                }
            }
            return true // All equal
        }

        @JvmStatic
        fun parseTlsVersion(str: String): okhttp3.TlsVersion {
            // Any string not matched by a branch raises IllegalArgumentException carrying the
            // input.
            when (str) {
                "" -> return okhttp3.TlsVersion.SSL_3_0
                "" -> return okhttp3.TlsVersion.TLS_1_0
                "" -> return okhttp3.TlsVersion.TLS_1_1
                "" -> return okhttp3.TlsVersion.TLS_1_2
                "" -> return okhttp3.TlsVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $str")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getHandshake(session: SSLSession): okhttp3.Handshake {
            // Builds an OkHttp Handshake from a live SSLSession: the cipher suite and protocol
            // must be present and real, while missing or unverified peer certificates become an
            // empty list.
            val emptyList = emptyList<Certificate>()
            val cipherSuiteString =
                session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            // The null cipher suites mean no cipher was negotiated, so they are reported as
            // IOException rather than passed to the parser.
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException(StringBuilder("cipherSuite == ").append(cipherSuiteString).toString())
            }
            val cipherSuite =
                okhttp3.CipherSuite.forJavaName(cipherSuiteString)
            val tlsVersionString =
                session.protocol ?: throw IllegalStateException("tlsVersion == null")
            // A protocol of NONE likewise means no negotiated session and is rejected before
            // parsing.
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val parseTlsVersion = parseTlsVersion(tlsVersionString)
            // getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
            // authenticated; that case is treated as having no peer certificates.
            val certificates: List<Certificate> = try {
                val peerCertificates = session.peerCertificates
                if (peerCertificates != null) okhttp3.internal.immutableListOf(*peerCertificates) else emptyList
            } catch (e: SSLPeerUnverifiedException) {
                emptyList
            }
            // getLocalCertificates returns null when this side sent no certificates, which maps to
            // the shared empty list.
            val localCertificates = session.localCertificates
            return okhttp3.Handshake.get(
                parseTlsVersion,
                cipherSuite,
                certificates,
                if (localCertificates != null) okhttp3.internal.immutableListOf(*localCertificates) else emptyList
            )
        }

        @JvmStatic
        suspend fun <T : Any?> Task<T>.awaitTask(): T {
            // Fast path: a finished task is resolved without suspending, checking the exception
            // first, then cancellation, then the result.
            if (this.isComplete) {
                val exception = this.exception
                return if (exception != null) {
                    throw exception
                } else if (this.isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                } else {
                    this.result
                }
            }
            // Otherwise suspends until completion; the listener runs on a direct executor, so the
            // continuation resumes on whichever thread completes the task, and cancelling the
            // waiting coroutine does not cancel the task itself.
            return suspendCancellableCoroutine { continuation ->
                this.addOnCompleteListener(java.util.concurrent.Executor { it.run() }) {
                    val exception = it.exception
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (it.isCanceled) {
                        // A cancelled task cancels the coroutine instead of resuming it with a
                        // value.
                        continuation.cancel()
                    } else {
                        continuation.resume(it.result)
                    }
                }
            }
        }

        @JvmStatic
        fun getJavaClass(kc: KClass<*>): Class<*> = kc.java // The Java class of a Kotlin class

        /**
         * For Int::class, java gives the primitive int class whereas javaObjectType gives
         * java.lang.Integer; for non-primitive classes both are the same.
         */
        @JvmStatic
        fun toWrapperClass(kc: KClass<*>): Class<*> = kc.javaObjectType // The wrapper type of a Kotlin class

        @JvmStatic
        fun isSuspiciousName(str: String): Boolean {
            // Lower-cases with the default locale, then returns true if the name contains any of
            // the five decoded substrings; the checks stop at the first match.
            val lowerName = str.lowercase(Locale.getDefault())
            return lowerName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                    lowerName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                    lowerName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                    lowerName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                    lowerName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        @JvmStatic
        fun removeStoredString(str: String) {
            // apply writes asynchronously, and any failure, including preferences that were never
            // loaded, is silently ignored.
            try {
                val sharedPreferences = getPrefsStorage().data as SharedPreferences
                sharedPreferences.edit().remove(str).apply() // Removes the given key
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getSavedValue(): String {
            // Gives an empty string when the key is absent, the stored value is null or reading
            // fails.
            return try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val sharedPreferences = getPrefsStorage().data as SharedPreferences
                sharedPreferences.getString(key, "") ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun saveStringA(value: String) {
            // Writes through TypedCallback.putString under a decoded key; exceptions are dropped,
            // so a failed save is never reported to the caller.
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                getPrefsStorage().putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveStringB(value: String) {
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                getPrefsStorage().putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveStringC(value: String) {
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                getPrefsStorage().putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveStringD(value: String) {
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The 1.2.1 suffix is appended to the decoded key here, as it also is in
                // saveTrueFlag, readByteArray, saveBoolean, getCountryInfo and saveCountryInfo.
                getPrefsStorage().putString(key + "1.2.1", value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveTrueFlag() {
            // Stores a Boolean through putObject rather than a typed boolean write, so the stored
            // form depends on how putObject serialises values.
            val valueAsBoolean = true as Boolean
            try {
                getPrefsStorage()
                    .putObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "1.2.1", valueAsBoolean)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun readByteArray(): ByteArray {
            try {
                val sharedPreferences = getPrefsStorage().data as SharedPreferences
                val value = sharedPreferences.getString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "1.2.1", ""
                ) ?: ""
                if (!TextUtils.isEmpty(value)) {
                    // Expects comma-separated decimal values; for example "12,-3,255," drops the
                    // trailing empty piece and yields bytes 12, -3 and -1, since toByte keeps only
                    // the low 8 bits.
                    val strings = value.split(",").dropLastWhile { it.isEmpty() } // Splits the string at commas
                    // A piece that is not an integer throws NumberFormatException, which makes the
                    // whole read fall through to the empty array below.
                    val bytes = ByteArray(strings.size)
                    for (i in strings.indices) {
                        bytes[i] = strings[i].toInt().toByte() // Converts to a byte
                    }
                    return bytes
                }
            } catch (e: Exception) {
            }
            return ByteArray(0) // An empty byte array on failure
        }

        @JvmStatic
        fun saveBoolean(value: Boolean) {
            try {
                val prefsStorage = getPrefsStorage()
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "1.2.1" // Builds the key
                val sharedPreferences = prefsStorage.data as SharedPreferences
                // Unlike saveTrueFlag, this writes a native boolean entry directly through the
                // SharedPreferences editor.
                sharedPreferences.edit().putBoolean(key, value).apply() // Saves the boolean
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveTorList(value: String) {
            try {
                // Same pattern as the other string savers: a decoded key, a putString write and
                // silent failure.
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                prefsStorage.putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveCountryCode(value: String) {
            try {
                // Writes the country value through putString with silent failure like the other
                // savers.
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                prefsStorage.putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveCountryName(value: String) {
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                prefsStorage.putString(key, value) // Saves the string
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun saveStringList(strings: ArrayList<String>) {
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                val sharedPrefs = prefsStorage.data as SharedPreferences
                // Joins the entries into one string with TextUtils.join and writes it directly
                // through the editor instead of through putString.
                sharedPrefs.edit()
                    .putString(key, TextUtils.join("", strings.toTypedArray<String>()))
                    .apply()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun saveStringListJoined(strings: ArrayList<String>) {
            try {
                // The literal key DANPP is the one getStoredList reads, so the two methods form a
                // save and load pair.
                val danppKey = "DANPP"
                val prefsStorage = getPrefsStorage()
                prefsStorage.putString(
                    danppKey,
                    TextUtils.join("", strings.toTypedArray<String>())
                )
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getStoredList(): ArrayList<String> {
            return try {
                val danppKey = "DANPP"
                val prefsStorage = getPrefsStorage()
                val sharedPrefs = prefsStorage.data as SharedPreferences
                val saved = sharedPrefs.getString(danppKey, "") ?: ""
                // TextUtils.split uses the same separator string passed to TextUtils.join in
                // saveStringListJoined; an empty saved string gives an empty list.
                val split = TextUtils.split(saved, "")
                ArrayList(listOf(*split))
            } catch (e: Exception) {
                ArrayList()
            }
        }

        @JvmStatic
        fun getSavedCountryCode(): String {
            return try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                val sharedPrefs = prefsStorage.data as SharedPreferences
                // A null stored value is mapped to an empty string, as are read failures.
                sharedPrefs.getString(key, "") ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun getSavedString(): String {
            return try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                val preferences = prefsStorage.data as SharedPreferences
                preferences.getString(key, "") ?: ""
            } catch (e: java.lang.Exception) {
                ""
            }
        }

        @JvmStatic
        fun getSavedText(): String {
            // isTestingMode searches this text, lower-cased, for a decoded marker.
            return try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                val preferences = prefsStorage.data as SharedPreferences
                preferences.getString(key, "") ?: ""
            } catch (e: java.lang.Exception) {
                ""
            }
        }

        @JvmStatic
        fun getOrCreateStoredId(): String {
            // Returns the stored id when one exists; otherwise generates one with
            // CoreUtils.generateId, tries to persist it and returns it even if persisting fails,
            // so a later call could then produce a different id.
            try {
                val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefsStorage = getPrefsStorage()
                val sharedPrefs = prefsStorage.data as SharedPreferences
                val storedId = sharedPrefs.getString(key, "") ?: ""

                if (!TextUtils.isEmpty(storedId)) {
                    return storedId // Already there, returned as is
                }
                val newId = CoreUtils.generateId()
                try {
                    // The write uses a separately decoded key; the lookup at the top finds this id
                    // again only if both decode to the same key.
                    val newKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    getPrefsStorage().putString(newKey, newId) // Stores the new id
                } catch (e: java.lang.Exception) {
                }
                return newId
            } catch (e: java.lang.Exception) {
                // Any failure outside the inner write block, including during id generation,
                // yields an empty string.
                return ""
            }
        }

        @JvmStatic
        fun getCountryInfo(): CountryInfo {
            // A null result or a failed load makes the cast throw, and the catch then supplies a
            // default CountryInfo.
            return try {
                getPrefsStorage()
                    .loadObject(
                        CountryInfo::class.java,
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}1.2.1"
                    ) as CountryInfo
            } catch (e: Exception) {
                CountryInfo()
            }
        }

        @JvmStatic
        fun saveCountryInfo(countryInfo: CountryInfo) {
            try {
                getPrefsStorage()
                    .putObject("${StringDecoder.decode(byteArrayOf(), byteArrayOf())}1.2.1", countryInfo)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        @Throws(URISyntaxException::class)
        fun findSystemProxy(url: URL): Proxy? {
            // The java.net.useSystemProxies property is process-wide and stays set after this
            // method returns.
            System.setProperty("java.net.useSystemProxies", "true") // Sets the system proxy property
            val uri = url.toURI()
            val proxies = ProxySelector.getDefault().select(uri)
            if (proxies != null) {
                for (proxy in proxies) {
                    // DIRECT entries report a null address, so they are skipped and only a real
                    // proxy is returned.
                    if (proxy.address() != null) {
                        return proxy // Returns the first usable proxy
                    }
                }
            }
            return null // No proxy found
        }

        @JvmStatic
        fun saveServerInfo(serverInfo: ServerInfo) {
            try {
                getPrefsStorage()
                    .putObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()), serverInfo)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun saveAdvertSetting(advertSetting: AdvertSetting) {
            try {
                getPrefsStorage()
                    .putObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()), advertSetting)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getAdvertSetting(): AdvertSetting {
            // Every ad decision reads the setting through here; when loading fails a default
            // AdvertSetting is returned and its fields then decide whether ads appear.
            return try {
                getPrefsStorage()
                    .loadObject(
                        AdvertSetting::class.java, StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) as AdvertSetting
            } catch (e: Exception) {
                AdvertSetting()
            }
        }

        @JvmStatic
        fun saveAppInfo(appInfo: AppInfo) {
            try {
                getPrefsStorage()
                    .putObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo)
            } catch (e: Exception) {
            }
        }
        @JvmStatic
        fun getAppInfo(): AppInfo {
            return try {
                getPrefsStorage()
                    .loadObject(AppInfo::class.java, StringDecoder.decode(byteArrayOf(), byteArrayOf())) as AppInfo
            } catch (e: Exception) {
                AppInfo()
            }
        }

        @JvmStatic
        fun saveNoticeInfo(noticeInfo: NoticeInfo) {
            try {
                getPrefsStorage()
                    .putObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()), noticeInfo)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getDrawableById(context: Context, id: Int): Drawable? {
            return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, id) // Gets the drawable
        }

        @JvmStatic
        fun showInterstitial(context: Activity, dialog: AdFinishListener) {
            try {
                // onFinished on the listener is the single continuation for the caller: it is
                // invoked directly whenever no ad is shown, and otherwise the chosen manager
                // receives the listener.
                val enabled: Boolean = MyApp.adsEnabled
                val isAdEnabledInSettings =
                    isAdAllowed()
                // Any one failed condition skips the ad: ads disabled globally, isAdAllowed false,
                // testing mode active, or the getAdShow(5) flag not equal to 1.
                if (!enabled || !isAdEnabledInSettings || isTestingMode() ||
                    getAdvertSetting().getAdShow(5) != 1
                ) {
                    dialog.onFinished() // Conditions not met, calls back at once
                } else {
                    // Tries the first interstitial ad
                    if (Interstitial1Manager.isReady()) {
                        Interstitial1Manager.showAd(context, dialog)
                    } else if (Interstitial2Manager.isReady()) {
                        Interstitial2Manager.showAd(context, dialog)
                    } else {
                        // When neither manager has an ad ready, both are asked to load so a later
                        // call can show one, and the caller is not kept waiting for them.
                        Interstitial1Manager.loadAd(context)
                        Interstitial2Manager.loadAd(context)
                        dialog.onFinished() // No ad available, calls back at once
                    }
                }
            } catch (e: Exception) {
                dialog.onFinished() // Calls back on an exception too
            }
        }

        @JvmStatic
        fun loadBanner(
            activity: Activity,
            adContainer: LinearLayout?,
            adSlotType: Int,
            adSize: AdSize,
        ) {
            try {
                // A banner is added only when the slot has a non-empty unit id, ads are enabled
                // globally and by isAdAllowed, and the slot's show flag equals 1; every failure is
                // swallowed.
                val bannerAdId = getAdvertSetting().getBannerId(adSlotType)

                if (!TextUtils.isEmpty(bannerAdId)) {
                    val enabled: Boolean = MyApp.adsEnabled

                    if (enabled && isAdAllowed()) {
                        if (getAdvertSetting().getAdShow(adSlotType) == 1) {
                            val quietAdListener = QuietAdListener()

                            if (adContainer != null) {
                                // Creates a new ad view
                                val adView = AdView(activity)
                                // The unit id and size must both be set before loadAd is called,
                                // which this ordering satisfies.
                                adView.setAdUnitId(bannerAdId) // Sets the ad unit id
                                adContainer.addView(adView) // Adds it to the container
                                adView.setAdSize(adSize) // Sets the size
                                adView.loadAd(AdRequest.Builder().build()) // Loads the ad
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun loadBannerWithType(
            activity: Activity,
            adContainer: LinearLayout?,
            slotType: Int,
            layoutType: Int,
            adSize: AdSize,
        ) {
            try {
                val adId = getAdvertSetting().getBannerId(slotType)

                if (!TextUtils.isEmpty(adId)) {
                    val enabled: Boolean = MyApp.adsEnabled

                    if (enabled && isAdAllowed()) {
                        if (getAdvertSetting().getAdShow(slotType) == 1) {
                            val listener = QuietAdListener()
                            // The layout type selects a banner style; a style of 3 adds the
                            // collapsible extra with value bottom to the request.
                            val showType = getAdvertSetting().getBanType(layoutType)

                            if (adContainer != null) {
                                val adView = AdView(activity).apply {
                                    setAdUnitId(adId)
                                }
                                // Adds the ad view to the given LinearLayout
                                adContainer.addView(adView)
                                adView.setAdSize(adSize)

                                val adRequestBuilder = AdRequest.Builder()
                                // For loading the bottom banner
                                if (showType == 3) {
                                    val bundle = Bundle().apply {
                                        putString("collapsible", "bottom")
                                    }
                                    adRequestBuilder.addNetworkExtras(bundle)
                                }
                                // Loads the ad with the built request
                                adView.loadAd(adRequestBuilder.build())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun isAdAllowed(): Boolean {
            return try {

                val advertSetting = getAdvertSetting()
                // Check if the device's country is in the ad-blocking list.
                val isCountryBlocked: Int = try {
                    val blackCountryList = getAdvertSetting().getBlockCountryList()
                    if (blackCountryList.any { country ->
                            getSavedCountryCode().lowercase(Locale.getDefault()) == country.getBlackCountryCode()
                        }) 1 else 0
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

                // If all checks pass, return true.
                isCountryBlocked == 0 && !TextUtils.equals(
                    advertSetting.getIsAdEnabled(),
                    ""
                )
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun isTestingMode(): Boolean {
            return try {
                val advertSetting = getAdvertSetting()
                val savedString = getSavedText()

                // CoreUtils.isTestModeDisabled overrides every other check and makes the result
                // false.
                if (CoreUtils.isTestModeDisabled()) {
                    return false
                }

                // Next, the decoded marker found in the saved text forces testing mode regardless
                // of the AdvertSetting flag.
                if (savedString.lowercase(Locale.getDefault())
                        .contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                ) {
                    return true
                }

                // Otherwise only an app-testing value of exactly 2 counts as testing, and any
                // exception gives false.
                advertSetting.getIsAppTesting() == 2

            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun getButtonDrawable(button: CompoundButton): Drawable? {
            return if (Build.VERSION.SDK_INT >= 23) {
                button.buttonDrawable
            } else {
                // Below API 23 the private mButtonDrawable field is looked up once and cached;
                // buttonFieldResolved prevents repeated lookups even when the field was not found.
                if (!buttonFieldResolved) {
                    try {
                        buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                        buttonDrawableField!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        val message = "Failed to retrieve mButtonDrawable field"
                        Log.i("CompoundButtonCompat", message, e)
                    }
                    buttonFieldResolved = true
                }
                if (buttonDrawableField != null) {
                    try {
                        buttonDrawableField?.get(button) as Drawable?
                    } catch (e: IllegalAccessException) {
                        val message = "Failed to get button drawable via reflection"
                        Log.i("CompoundButtonCompat", message, e)
                        // After an access failure the cached field is cleared, and because the
                        // resolved flag stays set, later calls return null without looking it up
                        // again.
                        buttonDrawableField = null
                        null
                    }
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun setClipChildrenCompat(group: ViewGroup, flag: Boolean) {
            // On API 29 and above suppressLayout is called directly; on older versions it is
            // attempted until it raises NoSuchMethodError once, after which legacyCallEnabled
            // stays false and the method does nothing.
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(flag)
            } else if (legacyCallEnabled) {
                try {
                    group.suppressLayout(flag)
                } catch (e: NoSuchMethodError) {
                    legacyCallEnabled = false
                }
            }
        }

        @JvmStatic
        fun findViewByIdRecursive(view: View, id: Int): View? {
            // Searches only the direct children and their subtrees in order, returning the first
            // match; the starting view itself is never matched, and a view that is not a ViewGroup
            // always gives null.
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val childView = view.getChildAt(i).findViewById<View?>(id)
                    if (childView != null) {
                        return childView
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun setViewTag(view: View, tag: Any?) {
            // Storing under the R.id.listener key keeps this value separate from the view's plain
            // tag set by setTag(Object).
            view.setTag(R.id.listener, tag)
        }

        @JvmStatic fun isDebugBuild(): Boolean = BuildState.debug

        /**
         * Cleared by setClipChildrenCompat after the first NoSuchMethodError and never set back.
         */
        @JvmField
        var legacyCallEnabled = true

        /**
         * Cached reflective handle used by getButtonDrawable; null until resolved, when the field
         * is missing, or after an access failure.
         */
        @JvmField
        var buttonDrawableField: Field? = null
        @JvmField
        var buttonFieldResolved = false

        @JvmStatic
        fun subtractRequested(al: AtomicLong, value: Long) {
            // Lock-free compare-and-set loop in which Long.MAX_VALUE is treated as unbounded and
            // never decreased.
            while (true) {
                val current = al.get()
                if (current == Long.MAX_VALUE) {
                    return // Already at the maximum, returns at once
                }
                val next = current - value
                // Going below zero reports an error via CoreUtils.onError and clamps the value to
                // 0; for example current 3 minus 5 gives -2, which is reported and then stored as
                // 0.
                if (next < 0L) {
                    CoreUtils.onError(IllegalStateException("More produced than requested: $next"))
                    if (al.compareAndSet(current, 0L)) {
                        return // Set to 0, returns
                    }
                } else if (al.compareAndSet(current, next)) {
                    return // Updated, returns
                }
            }
        }

        @JvmStatic
        fun createNamedFlow(taskName: String, handler: app.store.CorruptionHandler): app.store.StoreSettings {
            // The scope runs on Dispatchers.IO with a SupervisorJob, so one failing child
            // coroutine does not cancel its siblings or the scope.
            return app.store.StoreSettings(
                taskName,
                handler,
                app.store.StoreSettings.NO_MIGRATIONS,
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + kotlinx.coroutines.SupervisorJob(null))
            )
        }

        @JvmStatic
        fun checkSelfPermissionCompat(context: Context, permission: String): Int {
            // Returns 0 when granted, -1 when the permission check denies, and -2 when the
            // matching app op is not allowed, the same codes androidx PermissionChecker uses.
            val pid: Int = android.os.Process.myPid()
            val uid: Int = android.os.Process.myUid()
            var packageName: String? = context.packageName

            // checkPermission gives -1 for a denied permission, which skips the app-op logic and
            // reaches the final return of -1.
            val permCheck = context.checkPermission(permission, pid, uid)

            if (permCheck != -1) {
                var opPermToCheck: String? = null
                // permissionToOp exists from API 23; a permission with no app op is granted once
                // checkPermission has passed.
                if (Build.VERSION.SDK_INT >= 23) {
                    opPermToCheck = AppOpsManager.permissionToOp(permission)
                }

                if (opPermToCheck != null) {
                    // If the context reports no package name, the first package for the uid is
                    // used, and a uid with no packages is denied.
                    if (packageName == null) {
                        val packages = context.packageManager.getPackagesForUid(uid)
                        if (packages == null || packages.size <= 0) {
                            return -1
                        }
                        packageName = packages[0]
                    }

                    val callingPackage: String? = context.packageName
                    val callingUid: Int = android.os.Process.myUid()

                    // Both identities are read from this process, so the proxy-op branch runs only
                    // when packageName was filled from the uid's package list and differs from the
                    // context's name.
                    val appOpMode = if ((callingUid != uid || !Objects.equals(callingPackage, packageName))) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(opPermToCheck, packageName!!)
                        } else {
                            1
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        // On API 29 and above the op is checked for the calling uid first and,
                        // when that gives 0, checked again for this uid under opPackageName.
                        val appOpsManager = context.getSystemService(AppOpsManager::class.java)!!
                        val mode = appOpsManager.checkOpNoThrow(opPermToCheck, Binder.getCallingUid(), packageName!!)
                        if (mode == 0) {
                            appOpsManager.checkOpNoThrow(opPermToCheck, uid, context.opPackageName)
                        } else {
                            mode
                        }
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        // From API 23 to 28 the op is noted through noteProxyOpNoThrow with the
                        // resolved package name.
                        context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(opPermToCheck, packageName!!)
                    } else {
                        1
                    }

                    // Any app-op mode other than 0 is reported as -2.
                    return if (appOpMode != 0) {
                        -2
                    } else {
                        0
                    }
                } else {
                    return 0
                }
            }

            return -1
        }

        @JvmStatic
        fun addSaturated(al: AtomicLong, value: Long) {
            // Saturating addition: Long.MAX_VALUE stays unchanged and a sum that overflows to a
            // negative value is replaced by Long.MAX_VALUE; for example Long.MAX_VALUE - 1 plus 5
            // stores Long.MAX_VALUE.
            while (true) {
                val current = al.get()
                if (current == Long.MAX_VALUE) return
                val updated = current + value
                val newValue = if (updated < 0) Long.MAX_VALUE else updated
                // A lost compare-and-set race repeats the whole read and add with the fresh value.
                if (al.compareAndSet(current, newValue)) return
            }
        }

        @JvmStatic
        fun addSuppressedCompat(e: Throwable, exception: Throwable) {
            // Self-suppression is skipped because Throwable.addSuppressed rejects it with
            // IllegalArgumentException.
            if (e !== exception) {
                val versionInt: Int? = Build.VERSION.SDK_INT
                // Below API 19 the method is reached through reflection, and getMethod throws
                // NoSuchMethodException if it is absent.
                if (versionInt != null && versionInt.toInt() < 19) {
                    val method: Method? = Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
                    method?.invoke(e, exception)
                } else {
                    e.addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun writeParcelableNullable(parcel: Parcel, parcelable: Parcelable?) {
            // Writes a 1 or 0 presence marker before the optional body; a reader must read the int
            // first and unparcel the object only when it is 1.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative when either one is, so one comparison covers
            // both, and the subtraction avoids overflow from offset plus byteCount; for example
            // size 10, offset 8, byteCount 3 fails because 10 - 8 is less than 3.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readTableMetadata(buffer: MappedByteBuffer): app.flatbuffer.FlatTable {
            // duplicate gives an independent position and byte order over the same bytes, so the
            // caller's buffer position and order are left untouched.
            val bb = buffer.duplicate()
            bb.order(ByteOrder.BIG_ENDIAN)

            // Skips a 4-byte field, reads the table count as an unsigned 16-bit value and rejects
            // counts above 100.
            bb.position(bb.position() + 4)
            val numTables = bb.short.toInt() and 0xFFFF
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Skips the remaining 6 header bytes to reach the directory of 16-byte records.
            bb.position(bb.position() + 6)
            // Finds the metadata table offset in the table directory
            var offset: Long = -1
            // Each record is read as a tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
            // skipped bytes; the loop stops at the first record whose tag equals the constant.
            for (i in 0 until numTables) {
                val tag = bb.int
                bb.position(bb.position() + 4)
                val tableOffset = bb.int.toLong() and 0xffffffffL
                bb.position(bb.position() + 4)
                if (1835365473 == tag) {
                    offset = tableOffset
                    break
                }
            }
            if (offset == -1L) {
                throw IOException("Cannot read metadata.")
            }
            // Adding the difference to the current position amounts to an absolute jump to the
            // found table offset.
            bb.position(bb.position() + (offset - bb.position()).toInt())
            // Skips 12 bytes of the table header, then reads the record count as an unsigned
            // 32-bit value.
            bb.position(bb.position() + (4 + 4 + 4))
            val numRecords = bb.int.toLong() and (0xffffffff.toLong())

            // Each 12-byte record holds a tag, a data offset relative to the table start and a
            // third int that is read and discarded; either of two tag constants selects the
            // record.
            for (i in 0 until numRecords) {
                val tag = bb.int
                val dataOffset = bb.int.toLong() and (0xffffffff.toLong())
                bb.int
                if (1164798569 == tag || 1701669481 == tag) {
                    bb.position((dataOffset + offset).toInt())
                    val metadata = app.flatbuffer.FlatTable()
                    // The embedded data is little-endian, unlike the big-endian directory, so the
                    // order is switched before its root offset is read.
                    bb.order(ByteOrder.LITTLE_ENDIAN)
                    // The int at the record start is a relative offset to the root table, and the
                    // vtable lies that table's own signed int further back; for example a record
                    // at 200 holding 16 puts the table at 216, and if 216 holds 6 the vtable
                    // starts at 210.
                    val metadataDescriptorOffset = bb.getInt(bb.position())
                    val delta = metadataDescriptorOffset
                    val metadataDescriptorPosition = bb.position() + delta
                    metadata.buffer = bb
                    metadata.position = metadataDescriptorPosition
                    metadata.vtableStart = metadata.position - bb.getInt(metadataDescriptorPosition)
                    metadata.vtableSize = bb.getShort(metadata.vtableStart).toInt()

                    return metadata
                }
            }
            // When no record matches, including when the record count is zero, the method ends
            // with IOException.
            throw IOException("Cannot read metadata.")
        }
    }
}

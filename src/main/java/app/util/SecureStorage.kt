package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.sollatec.kitu.MainApplication

/**
 *  Helper for encrypted shared preferences, falling back to plain preferences
 *  when encryption cannot be set up.
 *
 */
object SecureStorage {

    /**
     * Declared before preferences, so this true is set first and the catch below can overwrite it;
     * declared later, it would reset to true.
     */
    private var encrypted = true

    private val masterKey: MasterKey by lazy {
        // Built on first use, inside the preferences' try below, so a failure (no key store)
        // falls back to plain preferences like any other.
        MasterKey.Builder(
            MainApplication.appContext,
            MasterKey.DEFAULT_MASTER_KEY_ALIAS
        )
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    val preferences: SharedPreferences = try {
        EncryptedSharedPreferences.create(
            MainApplication.appContext,
            "kitu_shared_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        // The fallback uses the same file name in MODE_PRIVATE, but values are stored unencrypted;
        // the cause goes to Crashlytics.
        encrypted = false
        FirebaseCrashlytics.getInstance().recordException(e)
        MainApplication.appContext.getSharedPreferences(
            "kitu_shared_prefs",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Is the storage encrypted?
     *
     * true if encrypted.
     */
    val isEncrypted: Boolean
        get() = encrypted
}

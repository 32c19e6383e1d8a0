/*
 * Wraps one SharedPreferences file with typed getters and setters for session, business id,
 * tokens, referral, deep link, advertising id, analytics flag and locale. Construction opens the
 * file in plain mode. If the stored access token is missing or lacks the "login:" prefix,
 * construction also opens the same file through EncryptedSharedPreferences and copies the token
 * and business id into plain entries. All writes use apply(), so values are visible to later reads
 * right away while the disk write finishes in the background. Missing keys read as null, false or
 * 0, except the install analytics flag, which defaults to true.
 */
package biz.pridatra.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SharedPrefs(context: Context) {
    /**
     * Every path through init assigns this, so it is always set once the constructor returns.
     */
    private lateinit var sharedPreferences: SharedPreferences

    init {
        try {
            sharedPreferences = context.getSharedPreferences(
                SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE
            )
            val accessToken = getAccessToken()
            // Migration is chosen by the token prefix: "login:abc" skips it, while null or "abc"
            // runs it. This check therefore happens on every construction until a token with that
            // prefix is stored.
            if (accessToken == null || !accessToken.startsWith("login:")) {
                val masterKey: MasterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

                // Opens the same file name as the plain preferences, so encrypted entries and the
                // plain copies written below sit side by side in one file.
                val encryptedSharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    SHARED_PREFERENCES_FILENAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )

                // Migrate keys from EncryptedSharedPreferences (AndroidX security library)
                val encryptedKey = encryptedSharedPreferences.getString(TOKEN_KEY, null)
                if (encryptedKey != null) {
                    // setItem writes to the plain preferences and overwrites any plain token
                    // already there.
                    setItem(TOKEN_KEY, encryptedKey)
                }
                val businessId = encryptedSharedPreferences.getString(BUSINESS_ID, null)
                if (businessId != null) {
                    // The encrypted store holds the id as a string, for example "42", which
                    // becomes the int 42. A non-numeric value throws NumberFormatException, which
                    // the catch below handles; entries already copied stay.
                    setInt(BUSINESS_ID, businessId.toInt())
                }
            }
        } catch (e: Exception) {
            Log.e(
                NATIVE_MODULE_NAME,
                "Failed to create encrypted shared preferences! Failing back to standard SharedPreferences",
                e
            )
            // Any failure in the block above, whether in key creation, opening the encrypted file
            // or the copy, ends here with the plain preferences reopened, so the object stays
            // usable.
            sharedPreferences = context.getSharedPreferences(
                SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE
            )
        }
    }


    // Read string from shared preferences
    fun getItem(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    // Insert into or update string in shared preferences
    fun setItem(key: String, value: String): String? {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
        return value
    }

    // Remove string from shared preferences
    fun removeItem(key: String): Boolean {
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
        // Returns true whether or not the key existed.
        return true
    }

    // Check if key is in shared preferences
    fun hasItem(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getBool(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun setBool(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    // Get int from shared preferences
    fun getInt(key: String): Int {
        // A stored 0 and a missing key both read as 0.
        return sharedPreferences.getInt(key, 0)
    }

    // Set int in shared preferences
    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getAccessToken(): String? {
        return sharedPreferences.getString(TOKEN_KEY, null)
    }

    fun setFCMToken(token: String) {
        sharedPreferences.edit().putString(FCM_TOKEN, token).apply()
    }

    fun setReferralCode(referralCode: String): String? {
        sharedPreferences.edit().putString(REFERRAL_CODE, referralCode).apply()
        return referralCode
    }

    fun setDeepLink(deepLink: String): String? {
        sharedPreferences.edit().putString(DEEP_LINK, deepLink).apply()
        return deepLink
    }

    fun setAdvertisingId(advertisingId: String): String? {
        sharedPreferences.edit().putString(ADVERTISING_ID, advertisingId).apply()
        return advertisingId
    }

    fun setInstallAnalytic(value: Boolean) {
        sharedPreferences.edit().putBoolean(INSTALL_ANALYTICS, value).apply()
    }

    fun getInstallAnalytic(): Boolean {
        // Unlike getBool, a missing entry reads as true here.
        return sharedPreferences.getBoolean(INSTALL_ANALYTICS, true)
    }

    fun getLocale(): String? {
        return sharedPreferences.getString(LOCALE, null)
    }

    // static constants inside companion object
    companion object {
        /**
         * Public so callers can read or write the session entry through the generic
         * getItem/setItem by name.
         */
        const val TOKEN_KEY: String = "session"
        private const val NATIVE_MODULE_NAME = "RNEncryptedStorage"
        private const val SHARED_PREFERENCES_FILENAME = "RN_ENCRYPTED_STORAGE_SHARED_PREF"
        const val BUSINESS_ID = "businessId"
        const val FCM_TOKEN = "fcmToken"
        const val REFERRAL_CODE = "referralCode"
        const val DEEP_LINK = "deepLink"
        const val INSTALL_ANALYTICS = "installAnalytic"
        const val ADVERTISING_ID = "advertisingId"
        const val LOCALE = "language"
    }
}

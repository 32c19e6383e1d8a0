/*
 * Gives JavaScript key-value storage backed by the SharedPrefs wrapper under the module name
 * StorageManager. Reads answer through a Promise. The setters return nothing and log only failure
 * messages under the tag StorageManager, while removeItem passes straight through.
 */
package biz.pridatra.reactPackages.storageManager

import android.util.Log
import biz.pridatra.data.SharedPrefs
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class StorageManagerModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Created once per module instance from the React application context and shared by every
     * method.
     */
    val sharedPrefs = SharedPrefs(reactContext)

    override fun getName(): String {
        return "StorageManager"
    }

    @ReactMethod
    fun getItem(key: String, value_type: String, promise: Promise) {
        // value_type picks the typed getter by an exact, case-sensitive match; for example "Int"
        // resolves with sharedPrefs.getInt(key), while "int" falls to the else branch.
        when (value_type) {
            "String" -> {
                promise.resolve(sharedPrefs.getString(key))
            }
            "Int" -> {
                promise.resolve(sharedPrefs.getInt(key))
            }
            "Boolean" -> {
                promise.resolve(sharedPrefs.getBool(key))
            }
            else -> {
                throw IllegalArgumentException("This type can't be saved into SharedPreferences")
            }
        }
    }

    @ReactMethod
    fun hasItem(key: String, promise: Promise) {
        promise.resolve(sharedPrefs.hasItem(key))
    }

    @ReactMethod
    fun removeItem(key: String) {
        sharedPrefs.removeItem(key)
    }

    @ReactMethod
    fun setBool(key: String, value: Boolean) {
        try {
            sharedPrefs.setBool(key, value)
        } catch (e: Exception) {
            // An exception whose message is null is caught but not logged.
            e.message?.let { Log.e("StorageManager", it) }
        }
    }

    @ReactMethod
    fun setInt(key: String, value: Int) {
        try {
            sharedPrefs.setInt(key, value)
        } catch (e: Exception) {
            e.message?.let { Log.e("StorageManager", it) }
        }
    }

    /**
     * Has the same effect as setString below, since both store the value through
     * sharedPrefs.setString.
     */
    @ReactMethod
    fun setItem(key: String, value: String) {
        try {
            sharedPrefs.setString(key, value)
        } catch (e: Exception) {
            e.message?.let { Log.e("StorageManager", it) }
        }
    }

    @ReactMethod
    fun setString(key: String, value: String) {
        try {
            sharedPrefs.setString(key, value)
        } catch (e: Exception) {
            e.message?.let { Log.e("StorageManager", it) }
        }
    }

}

/*
 * Exercises the StorageManager module over the RN_ENCRYPTED_STORAGE_SHARED_PREF preferences: typed
 * setters round-trip through getItem and land in that file, removal makes hasItem false, missing
 * keys give per-type defaults, and an unknown type throws. getItem is read right after the call,
 * so these checks rely on the module settling synchronously.
 */
package biz.pridatra

import android.content.Context
import biz.pridatra.reactPackages.storageManager.StorageManagerModule
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {
    private val storage by lazy { AppHost.reactContext().catalystInstance.getNativeModule("StorageManager") as StorageManagerModule }

    private fun getItem(key: String, valueType: String): Any? {
        // "unsettled" stays if getItem returns without settling and a rejection gives "rejected",
        // so both differ from a resolved null.
        var result: Any? = "unsettled"
        storage.getItem(key, valueType, PromiseImpl({ result = it[0] }, { result = "rejected" }))
        return result
    }

    @Test
    fun storesStringsIntsAndBooleansInThePrefsFile() {
        storage.setItem("name", "anar")
        storage.setInt("count", 3)
        storage.setBool("seen", true)

        assertEquals("anar", getItem("name", "String"))
        // Int and Boolean values come back as those types, not as strings.
        assertEquals(3, getItem("count", "Int"))
        assertEquals(true, getItem("seen", "Boolean"))
        val prefs = AppHost.app.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", Context.MODE_PRIVATE)
        assertEquals("anar", prefs.getString("name", null))

        storage.removeItem("name")
        var has: Any? = null
        storage.hasItem("name", PromiseImpl({ has = it[0] }, null))
        assertEquals(false, has)
    }

    @Test
    fun missingValuesAreNullZeroAndFalse() {
        assertEquals(null, getItem("none", "String"))
        // Missing keys default by type: null for String, 0 for Int, false for Boolean.
        assertEquals(0, getItem("none", "Int"))
        assertEquals(false, getItem("none", "Boolean"))
    }

    @Test
    fun unknownValueTypeThrowsWithoutSettling() {
        var settled = false
        // An unsupported type such as Long throws from getItem itself, and settled staying false
        // shows neither callback ran first.
        assertThrows(IllegalArgumentException::class.java) {
            storage.getItem("name", "Long", PromiseImpl({ settled = true }, { settled = true }))
        }
        assertEquals(false, settled)
    }
}

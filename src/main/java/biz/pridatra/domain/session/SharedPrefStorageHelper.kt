/*
 * Persists in-app update state in a private SharedPreferences file named "preferences",
 * implementing StorageHelper so callers read and write plain properties while each setter writes
 * straight through to that file.
 */
package biz.pridatra.domain.session

import android.content.Context
import androidx.core.content.edit

class SharedPrefStorageHelper(private val context: Context) : StorageHelper {
    /**
     * Opened once at construction; every property below reads and writes this same file, so
     * instances built on the same Context see each other's values.
     */
    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    companion object {
        const val UPDATE_AVAILABLE = "UPDATE_AVAILABLE"
        const val UPDATE_AVAILABLE_VERSION = "UPDATE_AVAILABLE_VERSION"
        const val UPDATE_LAST_COMPLETED_AT = "UPDATE_LAST_COMPLETED_AT"
        const val LOCATION_LAST_FETCHED_AT = "LOCATION_LAST_FETCHED_AT"
    }

    override var updateAvailable: Boolean
        get() {
            // Reads false until a value has been stored.
            return prefs.getBoolean(
                    UPDATE_AVAILABLE, false)
        }
        set(value) {
            prefs.edit {
                putBoolean(UPDATE_AVAILABLE, value)
            }
        }

    override var updateAvailableVersion: String?
        get() {
            return prefs.getString(
                    UPDATE_AVAILABLE_VERSION, null)
        }
        set(value) {
            prefs.edit {
                // A null value removes the stored version.
                putString(UPDATE_AVAILABLE_VERSION, value)
            }
        }

    override var updateLastCompletedAt: Long
        get() {
            // -1 means no completed update has been recorded yet.
            return prefs.getLong(
                    UPDATE_LAST_COMPLETED_AT, -1)
        }
        set(value) {
                prefs.edit {
                    // The edit block applies asynchronously, so the setter returns before the
                    // value reaches disk.
                    putLong(UPDATE_LAST_COMPLETED_AT, value)
                }
            }

}

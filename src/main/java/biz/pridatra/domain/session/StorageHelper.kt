/*
 * Property contract for persisted update state, backed by SharedPrefStorageHelper.
 */
package biz.pridatra.domain.session

interface StorageHelper {
    var updateAvailable: Boolean
    var updateAvailableVersion: String?
    var updateLastCompletedAt: Long
}

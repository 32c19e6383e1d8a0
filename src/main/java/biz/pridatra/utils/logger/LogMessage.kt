/*
 * Holds one log record, which Logger fills in and serializes to JSON for sending.
 */
package biz.pridatra.utils.logger

data class LogMessage(
    val logLevel: String,
    val tag: String,
    val message: String,
    val timestamp: Long,
    val environment: String,
    val app_version: String,
    val business_id: String,
    val platform: String,
    val side: String
)

/*
 * Pairs each severity with the string stored in a record's level.
 */
package biz.pridatra.utils.logger

enum class LogLevel(val level: String) {
    DEBUG("debug"),
    ERROR("error"),
    WARN("warning"),
    INFO("info"),
    VERBOSE("verbose")
}

/*
 * Logging contract with one method per level. Only e takes a throwable, and it may be null.
 */
package biz.pridatra.utils.logger

interface ILogger {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String, e: Throwable?)

    fun i(tag: String, message: String)

    fun v(tag: String, message: String)

    fun w(tag: String, message: String)
}

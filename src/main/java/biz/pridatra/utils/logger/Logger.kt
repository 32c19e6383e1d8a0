/*
 * Sends each log call to a remote HTTP endpoint. Each ILogger method picks a level, logMessage
 * builds one LogMessage, and sendLogsToServer posts it as a text/plain body from a fresh IO
 * coroutine. Callers never wait, and send failures are swallowed by the shared handler.
 */
package biz.pridatra.utils.logger

import android.util.Log
import biz.pridatra.common.GsonFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject

class Logger @Inject constructor(
    private val okHttpClient: OkHttpClient
) : ILogger
{

    // Consumes any exception thrown by a send coroutine, so network errors never propagate as
    // uncaught.
    private val handler = CoroutineExceptionHandler { _, _ ->
        // Failures while sending logs are ignored.
    }

    // One JSON line per record, joined by newlines with none trailing.
    private fun convertLogsToSendableType(list: List<LogMessage>): String {
        return list.joinToString("\n") { GsonFactory.instance().toJson(it) }
    }

    private fun logMessage(
        level: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable? = null
    ) {

        // With a throwable, the server receives its stack trace instead of message.
        val messageForServer: String = if (null == throwable) {
            message
        } else {
            Log.getStackTraceString(throwable) ?: message
        }
        // Timestamp is epoch milliseconds at call time; the other descriptive fields are the same
        // for every record.
        val log: LogMessage = LogMessage(
            level.level,
            message = messageForServer,
            tag = tag,
            timestamp = System.currentTimeMillis(),
            environment = "production",
            platform = "android",
            app_version = "28.2.3",
            side = "native",
            business_id = "???"
        )

        sendLogsToServer(listOf(log))
    }

    private fun sendLogsToServer(logs: List<LogMessage>) {
        // A new scope per call, so sends are never cancelled and may reach the server out of
        // order.
        CoroutineScope(Dispatchers.IO).launch(handler) {
            val logsString = convertLogsToSendableType(logs)
            val mediaType = "text/plain".toMediaType()
            val body = logsString.toRequestBody(mediaType)
            val request = Request.Builder()
                .url(END_POINT)
                .method("POST", body)
                .header("Content-Type", "text/plain")
                .build()
            // Blocking is fine on the IO dispatcher; closing releases the unread response.
            okHttpClient.newCall(request).execute().close()
        }
    }

    override fun d(tag: String, message: String) {
        logMessage(LogLevel.DEBUG, tag, message)
    }

    override fun e(tag: String, message: String, e: Throwable?) {
        logMessage(LogLevel.ERROR, tag, message, e)
    }

    override fun i(tag: String, message: String) {
        logMessage(LogLevel.INFO, tag, message)
    }

    override fun v(tag: String, message: String) {
        logMessage(LogLevel.VERBOSE, tag, message)
    }

    override fun w(tag: String, message: String) {
        logMessage(LogLevel.WARN, tag, message)
    }

    companion object {
        /**
         * Evaluated on each access, so the log.url property can redirect later sends.
         */
        val END_POINT get() = System.getProperty("log.url", "https://listener-uk.logz.io:8071/?token=YOUR_LOGZIO_TOKEN")
    }
}

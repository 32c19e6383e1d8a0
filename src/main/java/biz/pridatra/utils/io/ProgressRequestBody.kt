/*
 * Wraps a file as an OkHttp RequestBody that streams it in chunks of up to 8192 bytes and reports
 * the cumulative percentage after each flush. The length is read from the file on each call.
 */
package biz.pridatra.utils.io

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

@Suppress("NAME_SHADOWING")
fun File.asProgressRequestBody(
    contentType: MediaType? = null,
    onProgress: (progress :Float) -> Unit,
): RequestBody {
    return object : RequestBody() {
        override fun contentType() = contentType

        override fun contentLength() = length()

        override fun writeTo(sink: BufferedSink) {
            // The counter is local, so every call to writeTo, such as a retry, restarts progress
            // from 0. An empty file never calls onProgress.
            var uploaded: Long = 0
            source().use {
                var read: Long
                // Each chunk is flushed before progress is reported, so a 16,384-byte file reports
                // 50 and then 100.
                while (it.read(sink.buffer, 8192L).also { read = it } != -1L) {
                    uploaded += read
                    sink.flush()
                    onProgress((uploaded.toFloat() / length() * 100))
                }
            }
        }
    }
}

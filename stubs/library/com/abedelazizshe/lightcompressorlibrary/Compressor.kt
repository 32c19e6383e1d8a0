// Stand-in for LightCompressor's VideoCompressor (com.github.AbedElazizShe:LightCompressor 1.0.1, served on JitPack
// only), under the name the app calls it by. No codec runs here (no MediaCodec/MediaMuxer on the JVM): this is a
// pass-through copy, not compression. The source file is copied unchanged to savePath, with no re-encoding, so
// resolution, bitrate, frame rate and size stay as they were.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File

object Compressor {

    private const val CHUNK_SIZE = 64 * 1024

    // One flag for whatever copy is running, as in the library, so cancel() is global.
    @Volatile
    private var isRunning = false

    /**
     * Returns at once; the copy runs on its own thread, which makes every callback: onStart, then
     * onProgress (percent, 0..100) per chunk, then onSuccess or onFailure, or only onCancelled
     * after cancel().
     */
    fun compressVideo(
        context: Context,
        videoUri: Uri,
        savePath: String,
        listener: CompressionListener,
        configureWith: Configuration,
    ) {
        isRunning = true
        Thread({
            val source = File(videoUri.path ?: "")
            if (!source.isFile || !source.canRead()) {
                isRunning = false
                listener.onFailure("The source file cannot be accessed!")
                return@Thread
            }
            listener.onStart()
            val total = source.length()
            var copied = 0L
            try {
                source.inputStream().use { input ->
                    File(savePath).outputStream().use { output ->
                        val buffer = ByteArray(CHUNK_SIZE)
                        while (true) {
                            if (!isRunning) {
                                listener.onCancelled()
                                return@Thread
                            }
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            copied += read
                            listener.onProgress(copied * 100f / total)
                        }
                    }
                }
            } catch (e: Exception) {
                isRunning = false
                listener.onFailure(e.message ?: "Failed to copy the video")
                return@Thread
            }
            isRunning = false
            listener.onSuccess()
        }, "Compressor").start()
    }

    fun cancel() {
        isRunning = false
    }
}

/*
 * Compresses a video at a file-scheme `Uri` into "temp.mp4" with the library's callback-based
 * `Compressor`, bridged into a suspend function. The source file's size picks the quality level.
 * Library progress goes straight to `progressObserver`. Success resumes the caller with the output
 * file's `Uri`, and failure makes `compressVideo` throw an `Exception` carrying the library's
 * message. Cancelling the coroutine calls `Compressor.cancel()`, and a library cancel in turn
 * cancels the coroutine, so each side ends the other. Because `toFile()` is used, any non-file
 * `Uri` throws `IllegalArgumentException` before compression starts.
 */
package biz.pridatra.utils.video.compression

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import biz.pridatra.utils.io.saveVideoFile
import biz.pridatra.utils.io.sizeInMB
import biz.pridatra.utils.logger.Logger
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.Compressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementation of [VideoCompressor] using [LightCompressor] library
 * @see [LightCompressor]
 */
class LightCompressor(
    private val context: Context,
    private val progressObserver: CompressionProgressObserver,
    private val logger: Logger
) : VideoCompressor {

    /**
     * These are instance fields, so overlapping calls on one instance overwrite each other's
     * timestamps. Reading either field before it is assigned throws `IllegalStateException`, so
     * the log in `onSuccess` depends on `onStart` having run first.
     */
    var startTime by Delegates.notNull<Long>()
    var endTime by Delegates.notNull<Long>()

    override suspend fun compressVideo(uri: Uri): Uri {
        val outputFile = context.saveVideoFile("temp.mp4")

        /**
         * check for file size and decide on the video quality
         */
        val originalFileSizeMB = uri.toFile().sizeInMB() // file size in MB.

        // Picks the quality from the size in MB: above 120 gives `VERY_LOW`, above 40 up to 120
        // gives `MEDIUM`, and the rest gives `HIGH`. For example, 50 MB gives `MEDIUM`, exactly
        // 120 gives `MEDIUM` and exactly 40 gives `HIGH`.
        var videoQuality = VideoQuality.HIGH

        if (originalFileSizeMB > 120.0f) videoQuality = VideoQuality.VERY_LOW
        else if (originalFileSizeMB > 40.0f) videoQuality = VideoQuality.MEDIUM

        // As a `when` expression, this must cover all five enum values, even though only three can
        // be chosen above.
        val videoQualityName = when (videoQuality) {
            VideoQuality.VERY_HIGH -> "very high"
            VideoQuality.HIGH -> "high"
            VideoQuality.MEDIUM -> "medium"
            VideoQuality.LOW -> "low"
            VideoQuality.VERY_LOW -> "very low"
        }

        logger.i(
            TAG,
            message = "video size => $originalFileSizeMB, video quality => $videoQualityName"
        )

        // Suspends until a listener callback resumes or cancels the continuation, or until the
        // caller is cancelled.
        return suspendCancellableCoroutine { continuation ->
            Compressor.compressVideo(
                context,
                videoUri = uri,
                savePath = outputFile.path,
                listener = object : CompressionListener {
                    // called when video compressor started compressing
                    override fun onStart() {
                        // `nanoTime` is monotonic, so the difference measures elapsed time even if
                        // the wall clock changes.
                        startTime = System.nanoTime()
                    }

                    // called upon successful compression of video
                    override fun onSuccess() {
                        // For example, 2_500_000_000 ns between `onStart` and `onSuccess` logs
                        // 2500 ms after the integer division below.
                        endTime = System.nanoTime()
                        logger.i(
                            TAG,
                            "video compression took ${(endTime - startTime) / 1_000_000} ms"
                        )
                        continuation.resume(outputFile.toUri())
                    }

                    override fun onFailure(failureMessage: String) {
                        // The message becomes a plain `Exception`, which is thrown to the caller
                        // at the suspension point.
                        continuation.resumeWithException(Exception(failureMessage))
                    }

                    override fun onProgress(progress: Float) {
                        // The value is forwarded unchanged, and its scale is whatever the library
                        // reports.
                        progressObserver.onProgress(progress)
                    }

                    override fun onCancelled() {
                        // compression cancelled, also by another caller's cancel: this caller
                        // ends with a CancellationException instead of waiting forever.
                        continuation.cancel()
                    }
                },
                configureWith = Configuration(
                    quality = videoQuality,
                    frameRate = 24,
                    isMinBitrateCheckEnabled = false,
                )
            )

            // This is registered after compression is started. `Compressor.cancel()` is a static
            // call on the library, not tied to this particular job.
            continuation.invokeOnCancellation {
                Compressor.cancel()
            }
        }
    }

    companion object {
        private const val TAG = "LightCompressor"

    }
}

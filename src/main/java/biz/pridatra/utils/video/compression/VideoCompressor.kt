package biz.pridatra.utils.video.compression

import android.net.Uri

/**
 * Entity that can compress a video.
 */
interface VideoCompressor {
    /**
     * Compresses the video from [uri].
     * @param uri The [Uri] of the video that should be compressed.
     * @return The [Uri] of the compressed video file.
     */
    suspend fun compressVideo(uri: Uri): Uri
}

/*
 * Helpers for handling video files. They create an empty file in app internal storage, measure
 * file size, take the first frame as a Bitmap and save it as a PNG, and wrap files as multipart
 * parts. The progress variant of the multipart wrapper reports upload progress through
 * asProgressRequestBody.
 */
package biz.pridatra.utils.io

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Any existing file with this name is deleted first, so the returned file starts empty. A creation
 * failure is only printed, and the File is returned anyway.
 */
fun Context.saveVideoFile(videoFileName: String): File {
    val storingDir = this.applicationContext.filesDir
    val file = File(storingDir, videoFileName)
    if (file.exists())
        file.delete()
    try {
        file.createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return file
}

/**
 * Divides by 1,048,576 as a float, so 3,145,728 bytes gives 3.0.
 */
fun File.sizeInMB(): Float {
    return this.length() / (1024 * 1024f)
}

/**
 * On API 28 and later this takes frame index 0; on older releases it takes the frame closest to
 * time 0. A null frame fails the !! and is delivered as an exception. The retriever is released in
 * every case.
 */
suspend fun thumbnailExtract(file: File, width: Int, height: Int): Bitmap {
    return suspendCancellableCoroutine { continuation ->
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(file.absolutePath)
            val thumbnail =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    media.getFrameAtIndex(0)
                else
                    media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
            continuation.resume(thumbnail!!)
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        } finally {
            media.release()
        }
    }
}

/**
 * Writes "<fileName>.png" in filesDir, replacing any existing file with that name.
 */
suspend fun Bitmap.toFile(context: Context, fileName: String): File {
    return suspendCancellableCoroutine { continuation ->
        val file = File(context.filesDir, "$fileName.png")
        file.outputStream().use {
            this.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        continuation.resume(file)
    }
}

/**
 * Uses the file's own name as the form filename and sends it as application/octet-stream.
 */
fun File.toMultiPartBody(key: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(
        key,
        name,
        asRequestBody("application/octet-stream".toMediaType())
    )

/**
 * Works like toMultiPartBody, but the body calls onProgress with a percentage while it is written.
 */
fun File.toProgressMultiPartBody(key: String, onProgress: (percentage: Float) -> Unit): MultipartBody.Part =
    MultipartBody.Part.createFormData(
        key,
        name,
        asProgressRequestBody("application/octet-stream".toMediaType(), onProgress)
    )

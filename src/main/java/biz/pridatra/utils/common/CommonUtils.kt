/*
 * Bridges Google Play services Tasks into coroutines, turns Bundle contents into JSON text or a
 * readable string, reads the device Android ID and the app label, and parses JSON bodies into
 * PickedVideo with the shared Gson instance. Each function stands alone, except that the
 * String.parseVideo extension delegates to the top-level parseVideo.
 */
package biz.pridatra.utils.common

import android.content.Context
import android.os.Bundle
import android.provider.Settings

import com.google.android.gms.tasks.Task

import biz.pridatra.common.GsonFactory
import biz.pridatra.data.exceptions.UnableToParsePickedVideoException
import biz.pridatra.data.model.dto.PickedVideo

import com.google.gson.JsonSyntaxException

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException
import org.json.JSONObject

/**
 * A task that has already finished returns its result or throws its failure without suspending.
 * Otherwise a completion listener resumes the coroutine later. Task cancellation surfaces as a
 * CancellationException on both paths.
 */
suspend fun <T> Task<T>.await(): T {
    return if (isComplete) {
        val e = exception
        if (e == null) {
            if (isCanceled) {
                // A cancelled task that has no failure also has no result, so it is reported as a
                // cancellation instead of returning a value.
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    } else {
        // Cancelling the awaiting coroutine does not cancel the task here; the listener still runs
        // when the task completes.
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener {
                val e = exception
                if (e == null) {
                    @Suppress("UNCHECKED_CAST")
                    if (isCanceled) cont.cancel(null) else cont.resume(result as T)
                } else {
                    cont.resumeWithException(e)
                }
            }
        }
    }
}

/**
 * Returns null instead of throwing when JSONObject rejects a value. A nested Bundle becomes a
 * nested object, e.g. {"a":1,"b":{"c":"x"}}.
 */
fun convertJSON(bundle: Bundle): String? {
    return try {
        convertJSONObject(bundle).toString()
    } catch (e: JSONException) {
        null
    }
}

/**
 * Recurses into Bundle values. All other values go through JSONObject.wrap, which turns
 * collections, arrays and maps into JSON structures.
 */
private fun convertJSONObject(bundle: Bundle): JSONObject {
    val jsonObject = JSONObject()
    for (key in bundle.keySet()) {
        val value = bundle[key]
        if (value is Bundle)
            jsonObject.put(key, convertJSONObject(value))
        else
            jsonObject.put(key, JSONObject.wrap(value))
    }
    return jsonObject
}

/**
 * Settings.Secure.getString may return null, so callers must handle a missing id.
 */
fun getAndroidId(context: Context): String? {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * When labelRes is 0 there is no string resource, so the literal label from the application info
 * is used instead.
 */
val Context.applicationName
    get() = with(applicationInfo) {
        if (labelRes == 0) nonLocalizedLabel.toString() else getString(labelRes)
    }

/**
 * Malformed JSON is rethrown as UnableToParsePickedVideoException without the original cause.
 * Other Gson errors propagate unchanged.
 */
fun parseVideo(body: String): PickedVideo {
    val gson = GsonFactory.instance()
    return try {
        gson.fromJson(body, PickedVideo::class.java)
    } catch (e: JsonSyntaxException) {
        throw UnableToParsePickedVideoException()
    }
}

/**
 * The JvmName keeps this extension from clashing with the top-level parseVideo(String), because
 * both would otherwise compile to the same static signature.
 */
@JvmName("parseVideoExtension")
fun String.parseVideo(): PickedVideo = parseVideo(this)

/**
 * A null receiver yields "Bundle {}". Otherwise each entry is appended as " key => value;", so a
 * bundle holding id=5 gives "Bundle{ id => 5; }".
 */
fun Bundle?.toString(): String? {
    if (this == null)
        return "Bundle {}"
    var string = "Bundle{"
    for (key in keySet()) {
        string += " $key => " + get(key) + ";"
    }
    string += " }"
    return string
}

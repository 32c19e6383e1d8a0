/*
 * Tunes Glide app-wide with a 20 MiB (20 * 1024 * 1024 bytes) LRU memory cache for decoded images,
 * and a default preference for 16-bit RGB_565 decoding, which halves bitmap memory compared with
 * ARGB_8888.
 */
package biz.pridatra.common

import android.content.Context

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.GlideBuilder

import com.bumptech.glide.load.DecodeFormat

import com.bumptech.glide.load.engine.cache.LruResourceCache

import com.bumptech.glide.module.AppGlideModule

import com.bumptech.glide.request.RequestOptions

@GlideModule
class AnarGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setMemoryCache(LruResourceCache(20 * 1024 * 1024))
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
    }
}

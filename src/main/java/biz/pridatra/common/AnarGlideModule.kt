package biz.pridatra.common

import android.content.Context

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.c_2

import g6.b_2

import k6.g_2

import w6.a_2

import y6.i_2

@GlideModule
class AnarGlideModule : a_2() {
    override fun applyOptions(context: Context, builder: c_2) {
        // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB).
        builder.d(g_2(20 * 1024 * 1024))
        // RGB_565 uses 2 bytes per pixel instead of 4.
        builder.c(i_2().i(b_2.PREFER_RGB_565))
    }
}

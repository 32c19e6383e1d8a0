/*
 * Maps the locale stored in SharedPrefs to a text set, reading preferences on each call; any
 * unmatched value falls back to English.
 */
package biz.pridatra.domain.locales

import android.content.Context
import biz.pridatra.data.SharedPrefs

internal object Locales {
    fun getLocale(context: Context): Keys {
        val locale = SharedPrefs(context).getLocale()
        return when (locale) {
            "hi" -> Hindi
            "en-US" -> English
            "hi-en" -> Hinglish
            else -> English
        }
    }
}

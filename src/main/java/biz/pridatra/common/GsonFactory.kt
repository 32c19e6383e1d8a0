/*
 * Lazily creates one shared Gson on first call and reuses it.
 */
package biz.pridatra.common

import com.google.gson.Gson

object GsonFactory {

    private var instance: Gson? = null

    fun instance(): Gson {
        if (null == instance) {
            instance = Gson()
        }
        return instance!!
    }
}

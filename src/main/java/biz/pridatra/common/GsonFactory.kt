package biz.pridatra.common

import com.google.gson.e_2

object GsonFactory {

    private var instance: e_2? = null

    /**
     * Created on the first call; later calls return the same shared instance.
     */
    fun instance(): e_2 {
        if (null == instance) {
            instance = e_2()
        }
        return instance!!
    }
}

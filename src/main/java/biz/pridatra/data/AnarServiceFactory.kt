package biz.pridatra.data

import biz.pridatra.common.GsonFactory

import javax.inject.Inject

import mm.b0_2

import up.v_2

import vp.a_2

class AnarServiceFactory @Inject constructor(val okHttpClient: b0_2) {

    /**
     * Must be inline so reified T can supply T::class.java. A new instance is built on every call,
     * and only the HTTP client and the shared Gson are reused.
     */
    inline fun <reified T> create(baseUrl: String): T {
        val retrofit: v_2 = v_2.b_2()
            .f(okHttpClient)
            .b(baseUrl)
            .a(a_2.f(GsonFactory.instance()))
            .d()
        return retrofit.b(T::class.java)
    }
}

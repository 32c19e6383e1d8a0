/*
 * Builds Retrofit service proxies for a given base URL. Every call makes a new Retrofit over the
 * shared OkHttpClient and Gson instance.
 */
package biz.pridatra.data

import biz.pridatra.common.GsonFactory

import javax.inject.Inject

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

class AnarServiceFactory @Inject constructor(val okHttpClient: OkHttpClient) {

    /**
     * The function must be inline for T to be reified, and okHttpClient is public because a public
     * inline function cannot reach private members.
     */
    inline fun <reified T> create(baseUrl: String): T {
        val retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
        return retrofit.create(T::class.java)
    }
}

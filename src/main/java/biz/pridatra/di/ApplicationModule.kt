/*
 * Supplies app-wide singletons to Hilt, centred on one base OkHttp client. A copy of that client
 * adds a bearer token to each request and goes into AnarServiceFactory, which the Retrofit
 * services in NetworkModule use, while the logger receives the base client, so its requests carry
 * no Authorization header. Video playback gets a disk cache and a data source factory that reads
 * through it. The factory must receive the same Cache instance that Hilt holds as a singleton.
 */
package biz.pridatra.di

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import biz.pridatra.data.AnarServiceFactory
import biz.pridatra.data.SharedPrefs
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.domain.session.SharedPrefStorageHelper
import biz.pridatra.domain.session.StorageHelper
import biz.pridatra.utils.logger.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    @Singleton
    fun provideSharedPref(@ApplicationContext context: Context): SharedPrefs {
        return SharedPrefs(context)
    }

    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient {
        // Connecting fails after 10 seconds, a read that stalls fails after 150 and a write that
        // stalls fails after 15. OkHttp applies each timeout to a single I/O operation, not to the
        // whole call.
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(150, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(
                true
            )
            .build()
    }

    @Provides
    @Singleton
    fun providesAnarService(tokenManager: SharedPrefs, okHttpClient: OkHttpClient): AnarServiceFactory {
        // newBuilder shares the base client's connection pool, dispatcher and timeouts, and adds
        // an interceptor that only this copy runs.
        val okHttpClient = okHttpClient.newBuilder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .addHeader("Authorization", "Bearer ${tokenManager.getAccessToken()}")
                        .build()
                )
            }
            .build()
        return AnarServiceFactory(okHttpClient)
    }

    @Provides
    @Singleton
    fun providesNotificationWrapper(@ApplicationContext context: Context): NotificationWrapper {
        return NotificationWrapper(context)
    }

    @Provides
    @Singleton
    fun provideStorageHelper(@ApplicationContext context: Context): StorageHelper {
        // Anything that asks for the StorageHelper type receives the SharedPrefStorageHelper
        // implementation.
        return SharedPrefStorageHelper(context)
    }

    @Provides
    @Singleton
    fun provideLogger(okHttpClient: OkHttpClient): Logger {
        return Logger(okHttpClient)
    }

    @UnstableApi
    @Provides
    @Singleton
    fun provideExoPlayerCache(@ApplicationContext context: Context): Cache {
        // SimpleCache allows one instance per directory, so this must stay a singleton; eviction
        // starts past 536,870,912 bytes. It deletes files it does not know under its folder, so it
        // gets its own, apart from Glide's and Cronet's caches.
        val cacheSize = 512 * 1024 * 1024L // 512 MB
        // The folder sits under the app's cache directory, which Android may clear when storage
        // runs low; the database provider keeps the cache index.
        return SimpleCache(context.cacheDir.resolve("exoplayer"), LeastRecentlyUsedCacheEvictor(cacheSize), StandaloneDatabaseProvider(context))
    }

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideCacheDataSourceFactory(@ApplicationContext context: Context, cache: Cache): CacheDataSource.Factory {
        // The user agent joins the package name with the app's version name and the Android
        // release.
        val userAgent = Util.getUserAgent(context, context.packageName)
        // DefaultHttpDataSource opens its own HTTP connections instead of using the OkHttp client,
        // so video fetches that miss the cache go out without the token interceptor.
        val defaultDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)

        // Reads are served from the shared cache when the data is there, and are otherwise fetched
        // through the HTTP factory.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(defaultDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR) // Continue playback if cache fails
    }
}

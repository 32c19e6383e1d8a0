/*
 * Builds each Retrofit service interface as a singleton on the token-adding OkHttp client held by
 * AnarServiceFactory, with a Gson converter from GsonFactory. Every service except install
 * analytics resolves against the base URL from the prod-apis.url system property, and install
 * analytics reads growth-api.url. Each provider builds its own Retrofit instance, so only the
 * client is shared between services, and a change to the common setup means editing every
 * provider. Hilt creates each service the first time it is injected and then reuses it.
 */
package biz.pridatra.di

import android.content.Context
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.AnarServiceFactory
import biz.pridatra.data.service.ChatService
import biz.pridatra.data.service.DisputeService
import biz.pridatra.data.service.InstallAnalyticsService
import biz.pridatra.data.service.NotificationService
import biz.pridatra.data.service.PostService
import biz.pridatra.data.service.ProductUploadService
import biz.pridatra.data.service.ProfileService
import biz.pridatra.data.service.SessionService
import biz.pridatra.data.service.VideoUploadService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    @Provides
    @Singleton
    fun provideProfileService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): ProfileService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(ProfileService::class.java)
    }

    @Provides
    @Singleton
    fun provideDisputeService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): DisputeService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(DisputeService::class.java)
    }

    @Provides
    @Singleton
    fun provideProductService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): ProductUploadService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(ProductUploadService::class.java)
    }

    @Provides
    @Singleton
    fun provideInstallAnalyticsService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): InstallAnalyticsService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("growth-api.url", "https://growth.api.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(InstallAnalyticsService::class.java)
    }

    @Provides
    @Singleton
    fun provideSessionService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): SessionService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(SessionService::class.java)
    }

    @Provides
    @Singleton
    fun providesChatService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): ChatService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(ChatService::class.java)
    }

    @Provides
    @Singleton
    fun providesVideoUploadService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): VideoUploadService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(VideoUploadService::class.java)
    }

    @Provides
    @Singleton
    fun providesPostService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): PostService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(PostService::class.java)
    }

    @Provides
    @Singleton
    fun providesNotificationService(@ApplicationContext context: Context, anarServiceFactory: AnarServiceFactory): NotificationService {
        return Retrofit.Builder()
            .client(anarServiceFactory.okHttpClient)
            .baseUrl(System.getProperty("prod-apis.url", "https://prod-apis.example"))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.instance()))
            .build()
            .create(NotificationService::class.java)
    }
}

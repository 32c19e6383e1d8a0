/*
 * Supplies MainViewModelFactory with the install analytics service and the logger. Because this
 * provider has no @Singleton, Hilt builds a new factory for each injection, while both of its
 * dependencies remain singletons.
 */
package biz.pridatra.di

import biz.pridatra.data.service.InstallAnalyticsService
import biz.pridatra.ui.MainViewModelFactory
import biz.pridatra.utils.logger.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ViewModelFactoryModule {

    @Provides
    fun provideMainViewModelFactory(
        installAnalyticsService: InstallAnalyticsService,
        logger: Logger
    ): MainViewModelFactory {
        return MainViewModelFactory(installAnalyticsService, logger)
    }
}

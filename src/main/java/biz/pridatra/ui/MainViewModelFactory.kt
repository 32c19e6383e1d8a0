/*
 * Injectable factory that passes the injected analytics service and logger to each MainViewModel
 * it creates.
 */
package biz.pridatra.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import biz.pridatra.data.service.InstallAnalyticsService
import biz.pridatra.utils.logger.Logger
import javax.inject.Inject

class MainViewModelFactory @Inject constructor(
    private val installAnalyticsService: InstallAnalyticsService,
    private val logger: Logger
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns a MainViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(installAnalyticsService, logger) as T
    }
}

/*
 * Registers one native module with React Native, passing it the storage helper and logger given to
 * this package, so the module shares those instances with whoever built the package; no native
 * views are contributed.
 */
package biz.pridatra.reactPackages

import android.view.View

import biz.pridatra.domain.session.StorageHelper
import biz.pridatra.reactPackages.inAppUpdate.InAppUpdateModule
import biz.pridatra.utils.logger.Logger

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class InAppUpdatePackage(
    private val storageHelper: StorageHelper,
    private val logger: Logger
): ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(
            InAppUpdateModule(reactContext,
        storageHelper,
        logger))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        // Empty list: this package adds no view managers.
        return ArrayList()
    }
}

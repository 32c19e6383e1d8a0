/*
 * Registers the StorageManager native module with React Native. Each createNativeModules call
 * builds a new StorageManagerModule for the given context, and no view managers are provided.
 */
package biz.pridatra.reactPackages.storageManager

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class StorageManagerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        mutableListOf<NativeModule>(StorageManagerModule(reactContext))

    /**
     * Returns an empty list because this package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> =
        mutableListOf()

}

/*
 * Makes AndroidUtilsReactModule, registered as NativeUtils, reachable from JavaScript by returning
 * it from createNativeModules; no native views are added.
 */
package biz.pridatra.reactPackages.androidUtils

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class AndroidUtilsPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf<NativeModule>(
            AndroidUtilsReactModule(reactContext)
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<View, ReactShadowNode<*>>> {
        // No view managers; only the module is contributed.
        return ArrayList();
    }
}

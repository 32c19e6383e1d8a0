/*
 * Exposes the install referrer module to React Native through the ReactPackage hooks; a fresh
 * module is built each time React Native asks for modules, and no view managers are registered.
 */
package biz.pridatra.reactPackages

import android.view.View

import biz.pridatra.reactPackages.playInstallReferrer.PlayInstallReferrerReactModule

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class PlayInstallReferrerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf<NativeModule>(
            PlayInstallReferrerReactModule(reactContext)
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<View, ReactShadowNode<*>>> {
        // No native views come from this package.
        return ArrayList();
    }

}

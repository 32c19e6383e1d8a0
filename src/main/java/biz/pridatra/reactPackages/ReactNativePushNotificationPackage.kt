/*
 * Registers two native modules with React Native for one context, RNPushNotification from the push
 * notification library and RNPushConfig, and contributes no view managers.
 */
package biz.pridatra.reactPackages

import android.view.View

import biz.pridatra.reactPackages.notification.modules.RNPushConfig
import com.dieam.reactnativepushnotification.modules.RNPushNotification

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ReactNativePushNotificationPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Both modules are built anew on each call and receive the same ReactApplicationContext.
        return listOf<NativeModule>(
            RNPushNotification(reactContext),
            RNPushConfig(reactContext)
        )
    }


    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList();
    }
}

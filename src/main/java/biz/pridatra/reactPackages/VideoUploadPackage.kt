/*
 * Bundles five video upload modules into one ReactPackage, so registering this package makes all
 * of them available to JavaScript at once. Each call to createNativeModules builds new instances
 * sharing the given context, and no view managers are provided.
 */
package biz.pridatra.reactPackages

import android.view.View

import biz.pridatra.reactPackages.videoUpload.ChatMessageVideoReactModule
import biz.pridatra.reactPackages.videoUpload.CreatePostVideoReactModule
import biz.pridatra.reactPackages.videoUpload.CreateProductVideoReactModule
import biz.pridatra.reactPackages.videoUpload.DisputeVideoReactModule
import biz.pridatra.reactPackages.videoUpload.ProfileAddVideoReactModule

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class VideoUploadPackage : ReactPackage {
    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ): List<NativeModule> {
        // All five join the same module registry, so each must report a distinct name to React
        // Native.
        return listOf(
            CreatePostVideoReactModule(reactContext),
            ChatMessageVideoReactModule(reactContext),
            ProfileAddVideoReactModule(reactContext),
            CreateProductVideoReactModule(reactContext),
            DisputeVideoReactModule(reactContext)
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList();
    }
}

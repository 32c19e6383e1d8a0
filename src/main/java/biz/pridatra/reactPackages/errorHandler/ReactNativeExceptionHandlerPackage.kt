/*
 * Registers the crash-handler module with React Native. Each call to createNativeModules builds a
 * fresh ReactNativeExceptionHandlerModule on the given context and returns it in a new list. No
 * native views are contributed, so createViewManagers returns an empty mutable list.
 */
package biz.pridatra.reactPackages.errorHandler

import android.view.View

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage
import com.facebook.react.uimanager.ReactShadowNode

import java.util.ArrayList

class ReactNativeExceptionHandlerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(ReactNativeExceptionHandlerModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}

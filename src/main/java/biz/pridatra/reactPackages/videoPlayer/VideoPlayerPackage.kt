/*
 * Registers one native module and two view managers with React Native. The cache data source
 * factory given at construction goes to both the module and the standard player view manager, so
 * they use the same factory, while the feed view manager receives only the context.
 */
package biz.pridatra.reactPackages.videoPlayer

import android.view.View
import androidx.media3.datasource.cache.CacheDataSource
import biz.pridatra.reactPackages.videoPlayer.feedVideo.FeedVideoPlayerViewManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class VideoPlayerPackage(private val cacheDataSourceFactory: CacheDataSource.Factory): ReactPackage{
  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf(VideoPlayerModule(reactContext, cacheDataSourceFactory))
  }
  
  override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<out ReactShadowNode<*>>>> {
    return mutableListOf(VideoPlayerViewManager(reactContext, cacheDataSourceFactory), FeedVideoPlayerViewManager(reactContext))
  }
}

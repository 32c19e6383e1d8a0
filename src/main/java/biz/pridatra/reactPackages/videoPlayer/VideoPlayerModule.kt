/*
 * Gives JS, as the module "NativeVideoPlayer", calls that prefetch images and videos into caches
 * and that open the video player activity. Image prefetch starts a Glide download from a coroutine
 * on the main dispatcher. Video prefetch writes the URL's data through the injected cache data
 * source factory on an IO coroutine. Null URLs are ignored, and exceptions thrown inside either
 * coroutine go to the shared handler, which logs them.
 */
package biz.pridatra.reactPackages.videoPlayer

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import biz.pridatra.ui.VideoPlayerActivity
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter

class VideoPlayerModule(private val reactContext: ReactApplicationContext, val cacheDataSourceFactory: CacheDataSource.Factory) : ReactContextBaseJavaModule(reactContext) {
  @ReactMethod
  fun cacheImage(url: String?){
    url ?: return
    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
      // submit() returns a future without waiting, so the coroutine ends at once while Glide
      // finishes the download.
      Glide.with(reactContext).downloadOnly().load(url).submit()
    }
  }
  
  @UnstableApi
  @ReactMethod
  fun cacheVideo(url: String?){
    url ?: return
    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
      val dataSpec = DataSpec.Builder().setUri(url).build()
      val cacheWriter = CacheWriter(
        cacheDataSourceFactory.createDataSourceForDownloading(),
        dataSpec,
        /* temporaryBuffer= */ null,
        /* progressListener= */ null)
    
      // cache() blocks until the data is written and throws on failure, which is why it runs on
      // Dispatchers.IO with the logging handler.
      cacheWriter.cache()
    }
  }
  
  @ReactMethod
  fun launchVideoPlayer(url: String, autoPlay: Boolean){
    val intent = VideoPlayerActivity.getIntent(reactContext, url = url, autoPlay = autoPlay)
    // With no current activity the intent is not started and nothing is reported back.
    reactContext.currentActivity?.let {
      ContextCompat.startActivity(it, intent, null)
    }
  }
  
  override fun getName(): String = "NativeVideoPlayer"
  
  companion object{
    private const val TAG = "VideoPlayerModule"
  
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
      Log.e(TAG, "VideoPlayerModule#cacheVideo got $exception")
    }
  }
}

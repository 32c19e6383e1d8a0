package biz.pridatra.reactPackages.rncronet

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher
import com.facebook.imagepipeline.producers.NetworkFetcher

/**
 * Fresco's config for React Native images: network fetches open their URL connections through the
 * Cronet engine, which installs itself as the URL stream handler when it is built on the first fetch.
 */
object RNCronetFrescoImagePipelineConfig {

    @JvmStatic
    fun build(context: Context): ImagePipelineConfig {
        val appContext = context.applicationContext
        return ImagePipelineConfig.newBuilder(appContext)
            .setNetworkFetcher(object : HttpUrlConnectionNetworkFetcher() {
                override fun fetch(fetchState: HttpUrlConnectionNetworkFetchState, callback: NetworkFetcher.Callback) {
                    RNCronetNetworkingModule.cronetEngine(appContext)
                    super.fetch(fetchState, callback)
                }
            })
            .setDownsampleEnabled(false)
            .build()
    }
}

package biz.pridatra.reactPackages.rncronet

import android.content.Context
import android.util.Log
import org.chromium.net.CronetEngine

/**
 * Holds the app's Cronet engine. MainActivity registers the builder at start; the engine is built
 * with it on the first network fetch that needs it (see RNCronetFrescoImagePipelineConfig), never
 * at start.
 */
object RNCronetNetworkingModule {
    private const val TAG = "RNCronetNetworking"

    fun interface CustomCronetBuilder {
        fun build(context: Context): CronetEngine
    }

    private var customCronetBuilder: CustomCronetBuilder? = null
    private var cronetEngine: CronetEngine? = null

    @JvmStatic
    fun setCustomCronetBuilder(builder: CustomCronetBuilder) {
        customCronetBuilder = builder
    }

    /** The engine, or null while none has been built. */
    @JvmStatic
    fun cronetEngine(): CronetEngine? = cronetEngine

    /** The engine, built with the registered builder on the first call; null when it can't be built. */
    @JvmStatic
    @Synchronized
    fun cronetEngine(context: Context): CronetEngine? {
        if (cronetEngine == null) {
            try {
                cronetEngine = customCronetBuilder?.build(context)
            } catch (e: Exception) {
                Log.e(TAG, "Cronet engine could not be built", e)
                customCronetBuilder = null
            }
        }
        return cronetEngine
    }
}

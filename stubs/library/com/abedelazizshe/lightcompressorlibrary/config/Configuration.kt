// Stand-in for LightCompressor's config.Configuration (com.github.AbedElazizShe:LightCompressor 1.0.1, served on
// JitPack only), with only the settings the app passes. The pass-through Compressor here reads none of them.
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

data class Configuration(
    val quality: VideoQuality = VideoQuality.MEDIUM,
    val frameRate: Int? = null,
    val isMinBitrateCheckEnabled: Boolean = true,
)

// Stand-in for LightCompressor's VideoQuality (com.github.AbedElazizShe:LightCompressor 1.0.1, served on JitPack only).
// The pass-through Compressor here ignores it: no codec runs, so no quality is applied.
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
}

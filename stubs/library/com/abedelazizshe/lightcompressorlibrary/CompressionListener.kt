// Stand-in for LightCompressor's CompressionListener (com.github.AbedElazizShe:LightCompressor 1.0.1, served on
// JitPack only).
package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onProgress(percent: Float)
    fun onCancelled()
}

/*
 * Bound service that creates the shared ExoPlayerHolder and its player in onCreate and releases
 * the player in onDestroy, so playback lasts as long as the service. Clients bind with getIntent
 * and read LocalBinder.service to call the delegating methods directly. This only works inside the
 * app's own process.
 */
package biz.pridatra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.Player

class ExoPlayerHostService : Service() {
    private val binder = LocalBinder()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var exoPlayerHolder: ExoPlayerHolder
    override fun onBind(intent: Intent): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        exoPlayerHolder = ExoPlayerHolder(this)
        exoPlayerHolder.initializePlayer()
    }

    override fun onDestroy() {
        exoPlayerHolder.releasePlayer()
        super.onDestroy()
    }

    fun addListener(listener: Player.Listener) {
        exoPlayerHolder.addListener(listener)
    }

    fun reAttachPlayer() {
        exoPlayerHolder.reAttachPlayer()
    }

    fun muteVideoPlayer(isMuted: Boolean) {
        exoPlayerHolder.setPlayerMuted(isMuted)
    }

    /**
     * Can return null, for example after onDestroy has released the player.
     */
    fun getPlayer() = exoPlayerHolder.player

    fun setMediaItem(videoUrl: String) {
        exoPlayerHolder.setMediaItem(videoUrl)
    }

    fun setPlayingState(isPlaying: Boolean) {
        exoPlayerHolder.setPlayingState(isPlaying)
    }

    fun saveLastViewedInfo() {
        exoPlayerHolder.saveLastViewedInfo()
    }

    companion object {
        private const val VIDEO_URI = "VIDEO_URI"

        fun getIntent(context: Context): Intent {
            return Intent(context, ExoPlayerHostService::class.java)
        }

        private const val TAG = "ExoPlayerHolderService"
    }

    inner class LocalBinder : Binder() {
        val service: ExoPlayerHostService
            get() = this@ExoPlayerHostService
    }
}

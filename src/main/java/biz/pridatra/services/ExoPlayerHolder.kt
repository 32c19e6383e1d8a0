/*
 * Owns one ExoPlayer limited to SD video, plus a saved playback state (item index, position,
 * play-when-ready) that outlives the player. destroyPlayer and saveLastViewedInfo write that
 * state, and buildPlayer and reAttachPlayer apply it. A rebuilt or reattached player therefore
 * resumes where the last one stopped. Calls other than initializePlayer do nothing while no player
 * exists.
 */
package biz.pridatra.services

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class ExoPlayerHolder constructor(private val context: Context) {

    var player: ExoPlayer? = null
        private set

    private var playbackPosition = 0L
    private var currentItem = 0
    private var playWhenReady = false

    private fun buildPlayer() {
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(buildUponParameters().setMaxVideoSizeSd())
        }

        player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()
            .also { exoPlayer ->
                exoPlayer.playWhenReady = playWhenReady
                // Saved state is applied before prepare, so a rebuilt player starts at the stored
                // spot, e.g. item 0 at 12000 ms.
                exoPlayer.seekTo(currentItem, playbackPosition)
                exoPlayer.prepare()
            }
    }

    // Returns null when the url cannot be parsed
    private fun createMediaItemFromUrl(url: String): MediaItem? =
        runCatching { Uri.parse(url) }.getOrNull()?.let { MediaItem.fromUri(it) }

    private fun destroyPlayer() {
        player?.run {
            // Inside run, unqualified playWhenReady reads the player's flag; it is copied into the
            // holder before release so the next buildPlayer restores it.
            playbackPosition = currentPosition
            currentItem = currentMediaItemIndex
            this@ExoPlayerHolder.playWhenReady = playWhenReady
            release()
        }
        // Clearing the reference lets initializePlayer build a fresh player later.
        player = null
    }

    fun addListener(listener: Player.Listener) {
        player?.addListener(listener)
    }

    fun initializePlayer() {
        if (player == null) {
            buildPlayer()
        }
    }

    fun reAttachPlayer() {
        player?.apply {
            // Restores the saved state onto the existing player without rebuilding it, pairing
            // with saveLastViewedInfo.
            playWhenReady = this@ExoPlayerHolder.playWhenReady
            seekTo(this@ExoPlayerHolder.currentItem, this@ExoPlayerHolder.playbackPosition)
        }
    }

    fun releasePlayer() {
        if (player != null) {
            destroyPlayer()
        }
    }

    fun saveLastViewedInfo() {
        player?.let {
            playbackPosition = it.currentPosition
            currentItem = it.currentMediaItemIndex
            playWhenReady = it.playWhenReady
        }
    }

    /**
     * A url that fails to parse, or a missing player, leaves the current item unchanged.
     */
    fun setMediaItem(url: String) {
        createMediaItemFromUrl(url)?.let { mediaItem ->
            player?.setMediaItem(mediaItem)
        }
    }

    fun setPlayingState(isPlaying: Boolean) {
        if (isPlaying) player?.play() else player?.pause()
    }

    fun setPlayerMuted(isMuted: Boolean) {
        // Only this player's volume changes; the device's audio is left as it is.
        player?.volume = if (isMuted) 0f else 1f
    }

    companion object {
        private const val TAG = "ExoPlayerHolder"
    }

}

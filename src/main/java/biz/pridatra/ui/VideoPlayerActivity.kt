/*
 * Plays one video full screen. getIntent packs the url and the autoplay flag as extras, onCreate
 * reads them back into a new ExoPlayer attached to the player view, and onDestroy detaches and
 * releases that player.
 */
package biz.pridatra.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import biz.pridatra.databinding.ActivityVideoPlayerBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen player for one url, started by NativeVideoPlayer.launchVideoPlayer. The cross closes it.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {
    private lateinit var binding: ActivityVideoPlayerBinding

    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imageIconCross.setOnClickListener { finish() }

        player = ExoPlayer.Builder(this).build().also { exoPlayer ->
            binding.playerView.player = exoPlayer
            // With no url extra no media item is set, so the player is prepared with nothing to
            // play.
            intent.getStringExtra(URL)?.let { exoPlayer.setMediaItem(MediaItem.fromUri(it)) }
            // Autoplay is off when the intent lacks the flag.
            exoPlayer.playWhenReady = intent.getBooleanExtra(AUTO_PLAY, false)
            exoPlayer.prepare()
        }
    }

    override fun onDestroy() {
        // The view lets go of the player before release, so it never holds a released player.
        binding.playerView.player = null
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        private const val URL = "URL"
        private const val AUTO_PLAY = "AUTO_PLAY"

        fun getIntent(context: Context, url: String, autoPlay: Boolean): Intent =
            Intent(context, VideoPlayerActivity::class.java)
                .putExtra(URL, url)
                .putExtra(AUTO_PLAY, autoPlay)
    }
}

package biz.pridatra.reactPackages.videoPlayer.feedVideo

import com.facebook.react.bridge.Arguments

import y1.d0_2
import y1.f_2
import y1.i1_2
import y1.j0_2
import y1.l0_2
import y1.q1_2
import y1.r
import y1.s0_2
import y1.t1_2
import y1.u0_2
import y1.v0_2
import y1.v1_2

import z1.d_2

/**
 * This turns player callbacks into JS events on the single view it was built with.
 */
class FeedVideoPlayerEventHandler(
    private val view: FeedVideoPlayerView
) : v0_2.d_2 {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // A JS event is sent on every isPlaying change in either direction, always with an empty
        // payload.
        view.sendEventToJs(if (isPlaying) PLAY else PAUSE, Arguments.createMap())
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only these three state values reach JS. Any other state value sends no event.
        when (playbackState) {
            // buffering
            2 -> {
                view.sendEventToJs(BUFFERING, Arguments.createMap())
            }

            // ready
            3 -> {
                view.sendEventToJs(READY, Arguments.createMap())
            }

            // ended
            4 -> {
                view.sendEventToJs(ENDED, Arguments.createMap())
            }

            else -> {
                // no event
            }
        }
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: s0_2) {
        super.onPlayerError(error)
        // The message can be null, in which case "error" carries null.
        view.sendEventToJs(ERROR, Arguments.createMap().apply { putString("error", error.message) })
    }

    /**
     * From here on, every override only forwards to the default handling. None of them sends
     * anything to JS, so adding an event means changing one of these.
     */
    override fun onAvailableCommandsChanged(availableCommands: v0_2.b_2) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlayerErrorChanged(error: s0_2?) {
        super.onPlayerErrorChanged(error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onPositionDiscontinuity(
        oldPosition: v0_2.e_2,
        newPosition: v0_2.e_2,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: u0_2) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
    }

    override fun onMediaItemTransition(mediaItem: d0_2?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onTimelineChanged(timeline: i1_2, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTracksChanged(tracks: t1_2) {
        super.onTracksChanged(tracks)
    }

    override fun onTrackSelectionParametersChanged(parameters: q1_2) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onMediaMetadataChanged(mediaMetadata: j0_2) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: j0_2) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: f_2) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onDeviceInfoChanged(deviceInfo: r) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onVideoSizeChanged(videoSize: v1_2) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onCues(cues: MutableList<*>) {
        super.onCues(cues)
    }

    override fun onCues(cueGroup: d_2) {
        super.onCues(cueGroup)
    }

    override fun onMetadata(metadata: l0_2) {
        super.onMetadata(metadata)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        super.onPlayerStateChanged(playWhenReady, state)
    }

    override fun onEvents(player: v0_2, events: v0_2.c_2) {
        super.onEvents(player, events)
    }

    /**
     * These names must match the keys exported by getExportedCustomBubblingEventTypeConstants, or
     * JS never receives them.
     */
    companion object {
        const val TAG = "VideoPlayerEventHandler"
        const val BUFFERING = "onBuffering"
        const val READY = "onReady"
        const val ENDED = "onEnded"
        const val ERROR = "onError"
        const val PLAY = "onPlay"
        const val PAUSE = "onPause"
    }
}

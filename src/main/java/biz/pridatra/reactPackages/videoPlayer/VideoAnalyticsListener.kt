package biz.pridatra.reactPackages.videoPlayer

import android.content.Context
import f2.h_2
import f2.i_2
import g2.c_2
import java.io.IOException
import o2.u_2
import o2.x_2
import y1.d0_2
import y1.f_2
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
 * Every callback in this class only forwards its arguments unchanged to the matching default in
 * c_2. Until a body gains its own logic, the class behaves exactly like c_2's defaults, so any
 * change should keep or drop the super call on purpose. context is a plain constructor parameter,
 * not a property, so a callback can only read it once it becomes a val.
 */
class VideoAnalyticsListener(context: Context) : c_2 {

    /**
     * Both parameters are non-null Kotlin types, so a Java caller passing null fails with
     * NullPointerException at entry, before super is reached.
     */
    override fun onEvents(player: v0_2, events: c_2.b_2) {
        super.onEvents(player, events)
    }

    // Maps an analytics event id to its constant name.
    private fun eventNameMapper(i: Int): String {
        // Ids form two contiguous blocks, 0–30 and 1000–1030. Any other value, including 31–999,
        // values above 1030 and negatives, returns "UNKNOWN_EVENT" rather than throwing. For
        // example, 1018 gives "EVENT_DROPPED_VIDEO_FRAMES" and 31 gives "UNKNOWN_EVENT". A new id
        // reads as unknown until it gets its own branch.
        return when (i) {
            0 -> {
                "EVENT_TIMELINE_CHANGED"
            }

            1 -> {
                "EVENT_MEDIA_ITEM_TRANSITION"
            }

            2 -> {
                "EVENT_TRACKS_CHANGED"
            }

            3 -> {
                "EVENT_IS_LOADING_CHANGED"
            }

            4 -> {
                "EVENT_PLAYBACK_STATE_CHANGED"
            }

            5 -> {
                "EVENT_PLAY_WHEN_READY_CHANGED"
            }

            6 -> {
                "EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED"
            }

            7 -> {
                "EVENT_IS_PLAYING_CHANGED"
            }

            8 -> {
                "EVENT_REPEAT_MODE_CHANGED"
            }

            9 -> {
                "EVENT_SHUFFLE_MODE_ENABLED_CHANGED"
            }

            10 -> {
                "EVENT_PLAYER_ERROR"
            }

            11 -> {
                "EVENT_POSITION_DISCONTINUITY"
            }

            12 -> {
                "EVENT_PLAYBACK_PARAMETERS_CHANGED"
            }

            13 -> {
                "EVENT_AVAILABLE_COMMANDS_CHANGED"
            }

            14 -> {
                "EVENT_MEDIA_METADATA_CHANGED"
            }

            15 -> {
                "EVENT_PLAYLIST_METADATA_CHANGED"
            }

            16 -> {
                "EVENT_SEEK_BACK_INCREMENT_CHANGED"
            }

            17 -> {
                "EVENT_SEEK_FORWARD_INCREMENT_CHANGED"
            }

            18 -> {
                "EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED"
            }

            19 -> {
                "EVENT_TRACK_SELECTION_PARAMETERS_CHANGED"
            }

            20 -> {
                "EVENT_AUDIO_ATTRIBUTES_CHANGED"
            }

            21 -> {
                "EVENT_AUDIO_SESSION_ID"
            }

            22 -> {
                "EVENT_VOLUME_CHANGED"
            }

            23 -> {
                "EVENT_SKIP_SILENCE_ENABLED_CHANGED"
            }

            24 -> {
                "EVENT_SURFACE_SIZE_CHANGED"
            }

            25 -> {
                "EVENT_VIDEO_SIZE_CHANGED"
            }

            26 -> {
                "EVENT_RENDERED_FIRST_FRAME"
            }

            27 -> {
                "EVENT_CUES"
            }

            28 -> {
                "EVENT_METADATA"
            }

            29 -> {
                "EVENT_DEVICE_INFO_CHANGED"
            }

            30 -> {
                "EVENT_DEVICE_VOLUME_CHANGED"
            }

            // The second block starts at 1000. Ids 31 through 999 have no branch and fall through
            // to else.
            1000 -> {
                "EVENT_LOAD_STARTED"
            }

            1001 -> {
                "EVENT_LOAD_COMPLETED"
            }

            1002 -> {
                "EVENT_LOAD_CANCELED"
            }

            1003 -> {
                "EVENT_LOAD_ERROR"
            }

            1004 -> {
                "EVENT_DOWNSTREAM_FORMAT_CHANGED"
            }

            1005 -> {
                "EVENT_UPSTREAM_DISCARDED"
            }

            1006 -> {
                "EVENT_BANDWIDTH_ESTIMATE"
            }

            1007 -> {
                "EVENT_AUDIO_ENABLED"
            }

            1008 -> {
                "EVENT_AUDIO_DECODER_INITIALIZED"
            }

            1009 -> {
                "EVENT_AUDIO_INPUT_FORMAT_CHANGED"
            }

            1010 -> {
                "EVENT_AUDIO_POSITION_ADVANCING"
            }

            1011 -> {
                "EVENT_AUDIO_UNDERRUN"
            }

            1012 -> {
                "EVENT_AUDIO_DECODER_RELEASED"
            }

            1013 -> {
                "EVENT_AUDIO_DISABLED"
            }

            1014 -> {
                "EVENT_AUDIO_SINK_ERROR"
            }

            1015 -> {
                "EVENT_VIDEO_ENABLED"
            }

            1016 -> {
                "EVENT_VIDEO_DECODER_INITIALIZED"
            }

            1017 -> {
                "EVENT_VIDEO_INPUT_FORMAT_CHANGED"
            }

            1018 -> {
                "EVENT_DROPPED_VIDEO_FRAMES"
            }

            1019 -> {
                "EVENT_VIDEO_DECODER_RELEASED"
            }

            1020 -> {
                "EVENT_VIDEO_DISABLED"
            }

            1021 -> {
                "EVENT_VIDEO_FRAME_PROCESSING_OFFSET"
            }

            1022 -> {
                "EVENT_DRM_SESSION_ACQUIRED"
            }

            1023 -> {
                "EVENT_DRM_KEYS_LOADED"
            }

            1024 -> {
                "EVENT_DRM_SESSION_MANAGER_ERROR"
            }

            1025 -> {
                "EVENT_DRM_KEYS_RESTORED"
            }

            1026 -> {
                "EVENT_DRM_KEYS_REMOVED"
            }

            1027 -> {
                "EVENT_DRM_SESSION_RELEASED"
            }

            1028 -> {
                "EVENT_PLAYER_RELEASED"
            }

            1029 -> {
                "EVENT_AUDIO_CODEC_ERROR"
            }

            1030 -> {
                "EVENT_VIDEO_CODEC_ERROR"
            }

            else -> {
                "UNKNOWN_EVENT"
            }
        }
    }

    /**
     * Parameters here are nullable, so a null from the caller passes through to super unchanged
     * instead of failing at entry.
     */
    override fun onAudioAttributesChanged(eventTime: c_2.a_2?, audioAttributes: f_2?) {
        super.onAudioAttributesChanged(eventTime, audioAttributes)
    }

    /**
     * eventTime and audioCodecError are non-null types. Unlike most callbacks here, a null
     * argument throws NullPointerException before super runs.
     */
    override fun onAudioCodecError(eventTime: c_2.a_2, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
    }

    override fun onAudioDecoderInitialized(
        eventTime: c_2.a_2?,
        decoderName: String?,
        initializedTimestampMs: Long
    ) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs)
    }

    /**
     * This four-argument overload and the three-argument one above are separate overrides, each
     * forwarding to its own default. Logic added to only one of them never sees calls made to the
     * other.
     */
    override fun onAudioDecoderInitialized(
        eventTime: c_2.a_2?,
        decoderName: String?,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun onAudioDecoderReleased(eventTime: c_2.a_2?, decoderName: String?) {
        super.onAudioDecoderReleased(eventTime, decoderName)
    }

    override fun onAudioDisabled(eventTime: c_2.a_2?, counters: h_2?) {
        super.onAudioDisabled(eventTime, counters)
    }

    override fun onAudioEnabled(eventTime: c_2.a_2?, counters: h_2?) {
        super.onAudioEnabled(eventTime, counters)
    }

    override fun onAudioInputFormatChanged(eventTime: c_2.a_2?, format: y1.x_2?) {
        super.onAudioInputFormatChanged(eventTime, format)
    }

    /**
     * This is the overload with decoderReuseEvaluation. The two-argument form above forwards
     * separately, so handling must be added to each form that should react.
     */
    override fun onAudioInputFormatChanged(
        eventTime: c_2.a_2?,
        format: y1.x_2?,
        decoderReuseEvaluation: i_2?
    ) {
        super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    override fun onAudioPositionAdvancing(eventTime: c_2.a_2?, playoutStartSystemTimeMs: Long) {
        super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs)
    }

    override fun onAudioSessionIdChanged(eventTime: c_2.a_2?, audioSessionId: Int) {
        super.onAudioSessionIdChanged(eventTime, audioSessionId)
    }

    override fun onAudioSinkError(eventTime: c_2.a_2?, audioSinkError: Exception?) {
        super.onAudioSinkError(eventTime, audioSinkError)
    }

    override fun onAudioUnderrun(
        eventTime: c_2.a_2?,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
    }

    override fun onAvailableCommandsChanged(
        eventTime: c_2.a_2?,
        availableCommands: v0_2.b_2?
    ) {
        super.onAvailableCommandsChanged(eventTime, availableCommands)
    }

    override fun onBandwidthEstimate(
        eventTime: c_2.a_2?,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
    }

    override fun onCues(eventTime: c_2.a_2?, cues: MutableList<ab.c_2>?) {
        super.onCues(eventTime, cues)
    }

    /**
     * This overload takes d_2, while the one above takes a list of ab.c_2. Each forwards only to
     * its own super, so a change to one leaves the other as is.
     */
    override fun onCues(eventTime: c_2.a_2?, cues: d_2?) {
        super.onCues(eventTime, cues)
    }

    override fun onDecoderDisabled(eventTime: c_2.a_2?, trackType: Int, counters: h_2?) {
        super.onDecoderDisabled(eventTime, trackType, counters)
    }

    override fun onDecoderEnabled(eventTime: c_2.a_2?, trackType: Int, counters: h_2?) {
        super.onDecoderEnabled(eventTime, trackType, counters)
    }

    override fun onDecoderInitialized(
        eventTime: c_2.a_2?,
        trackType: Int,
        decoderName: String?,
        initializedTimestampMs: Long
    ) {
        super.onDecoderInitialized(eventTime, trackType, decoderName, initializedTimestampMs)
    }

    override fun onDecoderInputFormatChanged(
        eventTime: c_2.a_2?,
        trackType: Int,
        format: y1.x_2?
    ) {
        super.onDecoderInputFormatChanged(eventTime, trackType, format)
    }

    override fun onDeviceInfoChanged(eventTime: c_2.a_2?, deviceInfo: r?) {
        super.onDeviceInfoChanged(eventTime, deviceInfo)
    }

    override fun onDeviceVolumeChanged(
        eventTime: c_2.a_2?,
        volume: Int,
        muted: Boolean
    ) {
        super.onDeviceVolumeChanged(eventTime, volume, muted)
    }

    override fun onDownstreamFormatChanged(eventTime: c_2.a_2?, mediaLoadData: x_2?) {
        super.onDownstreamFormatChanged(eventTime, mediaLoadData)
    }

    override fun onDrmKeysLoaded(eventTime: c_2.a_2?) {
        super.onDrmKeysLoaded(eventTime)
    }

    override fun onDrmKeysRemoved(eventTime: c_2.a_2?) {
        super.onDrmKeysRemoved(eventTime)
    }

    override fun onDrmKeysRestored(eventTime: c_2.a_2?) {
        super.onDrmKeysRestored(eventTime)
    }

    override fun onDrmSessionAcquired(eventTime: c_2.a_2?) {
        super.onDrmSessionAcquired(eventTime)
    }

    /**
     * The state overload is independent of the one-argument onDrmSessionAcquired above. Each
     * reaches only its own default.
     */
    override fun onDrmSessionAcquired(eventTime: c_2.a_2?, state: Int) {
        super.onDrmSessionAcquired(eventTime, state)
    }

    override fun onDrmSessionManagerError(eventTime: c_2.a_2?, error: Exception?) {
        super.onDrmSessionManagerError(eventTime, error)
    }

    override fun onDrmSessionReleased(eventTime: c_2.a_2?) {
        super.onDrmSessionReleased(eventTime)
    }

    override fun onDroppedVideoFrames(eventTime: c_2.a_2?, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
    }

    override fun onIsLoadingChanged(eventTime: c_2.a_2?, isLoading: Boolean) {
        super.onIsLoadingChanged(eventTime, isLoading)
    }

    override fun onIsPlayingChanged(eventTime: c_2.a_2?, isPlaying: Boolean) {
        super.onIsPlayingChanged(eventTime, isPlaying)
    }

    override fun onLoadCanceled(
        eventTime: c_2.a_2?,
        loadEventInfo: u_2?,
        mediaLoadData: x_2?
    ) {
        super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onLoadCompleted(
        eventTime: c_2.a_2?,
        loadEventInfo: u_2?,
        mediaLoadData: x_2?
    ) {
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
    }

    /**
     * All five parameters are non-null types, so a null for any of them throws at entry.
     * wasCanceled is forwarded as received, and nothing here treats a canceled load differently
     * from a failed one.
     */
    override fun onLoadError(
        eventTime: c_2.a_2,
        loadEventInfo: u_2,
        mediaLoadData: x_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
    }

    override fun onLoadStarted(
        eventTime: c_2.a_2?,
        loadEventInfo: u_2?,
        mediaLoadData: x_2?
    ) {
        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onLoadingChanged(eventTime: c_2.a_2?, isLoading: Boolean) {
        super.onLoadingChanged(eventTime, isLoading)
    }

    override fun onMaxSeekToPreviousPositionChanged(
        eventTime: c_2.a_2?,
        maxSeekToPreviousPositionMs: Long
    ) {
        super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs)
    }

    override fun onMediaItemTransition(
        eventTime: c_2.a_2?,
        mediaItem: d0_2?,
        reason: Int
    ) {
        super.onMediaItemTransition(eventTime, mediaItem, reason)
    }

    override fun onMediaMetadataChanged(eventTime: c_2.a_2?, mediaMetadata: j0_2?) {
        super.onMediaMetadataChanged(eventTime, mediaMetadata)
    }

    override fun onMetadata(eventTime: c_2.a_2?, metadata: l0_2?) {
        super.onMetadata(eventTime, metadata)
    }

    override fun onPlayWhenReadyChanged(
        eventTime: c_2.a_2?,
        playWhenReady: Boolean,
        reason: Int
    ) {
        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
    }

    override fun onPlaybackParametersChanged(
        eventTime: c_2.a_2?,
        playbackParameters: u0_2?
    ) {
        super.onPlaybackParametersChanged(eventTime, playbackParameters)
    }

    override fun onPlaybackStateChanged(eventTime: c_2.a_2?, state: Int) {
        super.onPlaybackStateChanged(eventTime, state)
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: c_2.a_2?,
        playbackSuppressionReason: Int
    ) {
        super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason)
    }

    /**
     * error is the non-null s0_2, unlike onPlayerErrorChanged below, which accepts null. A null
     * passed here fails before super is called.
     */
    override fun onPlayerError(eventTime: c_2.a_2, error: s0_2) {
        super.onPlayerError(eventTime, error)
    }

    /**
     * error is nullable here, so a null value reaches super.
     */
    override fun onPlayerErrorChanged(eventTime: c_2.a_2?, error: s0_2?) {
        super.onPlayerErrorChanged(eventTime, error)
    }

    override fun onPlayerReleased(eventTime: c_2.a_2?) {
        super.onPlayerReleased(eventTime)
    }

    override fun onPlayerStateChanged(
        eventTime: c_2.a_2?,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
    }

    override fun onPlaylistMetadataChanged(eventTime: c_2.a_2?, mediaMetadata: j0_2?) {
        super.onPlaylistMetadataChanged(eventTime, mediaMetadata)
    }

    override fun onPositionDiscontinuity(eventTime: c_2.a_2?, reason: Int) {
        super.onPositionDiscontinuity(eventTime, reason)
    }

    /**
     * This overload carries old and new positions as v0_2.e_2. The reason-only overload above
     * forwards on its own, so each must be changed separately.
     */
    override fun onPositionDiscontinuity(
        eventTime: c_2.a_2?,
        oldPosition: v0_2.e_2?,
        newPosition: v0_2.e_2?,
        reason: Int
    ) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
    }

    /**
     * output is Any?, so whatever object or null the caller supplies goes to super without any
     * type check.
     */
    override fun onRenderedFirstFrame(eventTime: c_2.a_2?, output: Any?, renderTimeMs: Long) {
        super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
    }

    override fun onRepeatModeChanged(eventTime: c_2.a_2?, repeatMode: Int) {
        super.onRepeatModeChanged(eventTime, repeatMode)
    }

    override fun onSeekBackIncrementChanged(
        eventTime: c_2.a_2?,
        seekBackIncrementMs: Long
    ) {
        super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(
        eventTime: c_2.a_2?,
        seekForwardIncrementMs: Long
    ) {
        super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs)
    }

    override fun onSeekProcessed(eventTime: c_2.a_2?) {
        super.onSeekProcessed(eventTime)
    }

    override fun onSeekStarted(eventTime: c_2.a_2?) {
        super.onSeekStarted(eventTime)
    }

    override fun onShuffleModeChanged(eventTime: c_2.a_2?, shuffleModeEnabled: Boolean) {
        super.onShuffleModeChanged(eventTime, shuffleModeEnabled)
    }

    override fun onSkipSilenceEnabledChanged(
        eventTime: c_2.a_2?,
        skipSilenceEnabled: Boolean
    ) {
        super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled)
    }

    override fun onSurfaceSizeChanged(eventTime: c_2.a_2?, width: Int, height: Int) {
        super.onSurfaceSizeChanged(eventTime, width, height)
    }

    override fun onTimelineChanged(eventTime: c_2.a_2?, reason: Int) {
        super.onTimelineChanged(eventTime, reason)
    }

    override fun onTrackSelectionParametersChanged(
        eventTime: c_2.a_2?,
        trackSelectionParameters: q1_2?
    ) {
        super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters)
    }

    override fun onTracksChanged(eventTime: c_2.a_2?, tracks: t1_2?) {
        super.onTracksChanged(eventTime, tracks)
    }

    override fun onUpstreamDiscarded(
        eventTime: c_2.a_2?,
        mediaLoadData: x_2?
    ) {
        super.onUpstreamDiscarded(eventTime, mediaLoadData)
    }

    /**
     * eventTime and videoCodecError are non-null, matching onAudioCodecError. A null argument
     * throws at entry.
     */
    override fun onVideoCodecError(eventTime: c_2.a_2, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
    }

    override fun onVideoDecoderInitialized(
        eventTime: c_2.a_2?,
        decoderName: String?,
        initializedTimestampMs: Long
    ) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs)
    }

    /**
     * This overload adds initializationDurationMs. It and the three-argument form above forward
     * independently.
     */
    override fun onVideoDecoderInitialized(
        eventTime: c_2.a_2?,
        decoderName: String?,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun onVideoDecoderReleased(eventTime: c_2.a_2?, decoderName: String?) {
        super.onVideoDecoderReleased(eventTime, decoderName)
    }

    override fun onVideoDisabled(eventTime: c_2.a_2?, counters: h_2?) {
        super.onVideoDisabled(eventTime, counters)
    }

    override fun onVideoEnabled(eventTime: c_2.a_2?, counters: h_2?) {
        super.onVideoEnabled(eventTime, counters)
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: c_2.a_2?,
        totalProcessingOffsetUs: Long,
        frameCount: Int
    ) {
        super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount)
    }

    override fun onVideoInputFormatChanged(eventTime: c_2.a_2?, format: y1.x_2?) {
        super.onVideoInputFormatChanged(eventTime, format)
    }

    /**
     * decoderReuseEvaluation arrives only through this overload. The two-argument form above never
     * receives it.
     */
    override fun onVideoInputFormatChanged(
        eventTime: c_2.a_2?,
        format: y1.x_2?,
        decoderReuseEvaluation: i_2?
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    /**
     * The width, height, rotation and ratio form is separate from the v1_2 form below. Each
     * forwards only to its own default, so size handling added to one misses calls made through
     * the other.
     */
    override fun onVideoSizeChanged(
        eventTime: c_2.a_2?,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
    }

    override fun onVideoSizeChanged(eventTime: c_2.a_2?, videoSize: v1_2?) {
        super.onVideoSizeChanged(eventTime, videoSize)
    }

    override fun onVolumeChanged(eventTime: c_2.a_2?, volume: Float) {
        super.onVolumeChanged(eventTime, volume)
    }
}

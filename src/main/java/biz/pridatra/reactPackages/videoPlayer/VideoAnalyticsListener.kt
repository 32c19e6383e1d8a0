/*
 * Receives media3 analytics callbacks for one player. Each callback is an override that calls the
 * matching AnalyticsListener default with the same arguments in the same order, and then returns.
 * A private mapper turns an event id into the text of its constant's name. The class has no
 * fields, so no callback shares state with another and calls can arrive in any order. Several
 * callbacks come in overload pairs, and each overload forwards on its own, so new handling has to
 * be placed in every form it should cover.
 */
package biz.pridatra.reactPackages.videoPlayer

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import java.io.IOException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

/**
 * Every callback in this class only forwards its arguments unchanged to the matching default in
 * AnalyticsListener. Until a body gains its own logic, the class behaves exactly like its
 * defaults, so any change should keep or drop the super call on purpose. context is a plain constructor parameter,
 * not a property, so a callback can only read it once it becomes a val.
 */
class VideoAnalyticsListener(context: Context) : AnalyticsListener {

    /**
     * Receives the player along with an Events value that bundles event ids of the kind
     * eventNameMapper can name. This body reads neither argument and hands both straight to super.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        super.onEvents(player, events)
    }

    // Maps an analytics event id to its constant name.
    private fun eventNameMapper(i: Int): String {
        // The when checks i against each constant from top to bottom and returns the string of the
        // first branch that matches. For i equal to AnalyticsListener.EVENT_PLAYER_ERROR the
        // result is "EVENT_PLAYER_ERROR". Each string repeats its constant's own name, so a branch
        // added later must keep the name and the text in step.
        return when (i) {
            AnalyticsListener.EVENT_TIMELINE_CHANGED -> {
                "EVENT_TIMELINE_CHANGED"
            }

            AnalyticsListener.EVENT_MEDIA_ITEM_TRANSITION -> {
                "EVENT_MEDIA_ITEM_TRANSITION"
            }

            AnalyticsListener.EVENT_TRACKS_CHANGED -> {
                "EVENT_TRACKS_CHANGED"
            }

            AnalyticsListener.EVENT_IS_LOADING_CHANGED -> {
                "EVENT_IS_LOADING_CHANGED"
            }

            AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED -> {
                "EVENT_PLAYBACK_STATE_CHANGED"
            }

            AnalyticsListener.EVENT_PLAY_WHEN_READY_CHANGED -> {
                "EVENT_PLAY_WHEN_READY_CHANGED"
            }

            AnalyticsListener.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED -> {
                "EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED"
            }

            AnalyticsListener.EVENT_IS_PLAYING_CHANGED -> {
                "EVENT_IS_PLAYING_CHANGED"
            }

            AnalyticsListener.EVENT_REPEAT_MODE_CHANGED -> {
                "EVENT_REPEAT_MODE_CHANGED"
            }

            AnalyticsListener.EVENT_SHUFFLE_MODE_ENABLED_CHANGED -> {
                "EVENT_SHUFFLE_MODE_ENABLED_CHANGED"
            }

            AnalyticsListener.EVENT_PLAYER_ERROR -> {
                "EVENT_PLAYER_ERROR"
            }

            AnalyticsListener.EVENT_POSITION_DISCONTINUITY -> {
                "EVENT_POSITION_DISCONTINUITY"
            }

            AnalyticsListener.EVENT_PLAYBACK_PARAMETERS_CHANGED -> {
                "EVENT_PLAYBACK_PARAMETERS_CHANGED"
            }

            AnalyticsListener.EVENT_AVAILABLE_COMMANDS_CHANGED -> {
                "EVENT_AVAILABLE_COMMANDS_CHANGED"
            }

            AnalyticsListener.EVENT_MEDIA_METADATA_CHANGED -> {
                "EVENT_MEDIA_METADATA_CHANGED"
            }

            AnalyticsListener.EVENT_PLAYLIST_METADATA_CHANGED -> {
                "EVENT_PLAYLIST_METADATA_CHANGED"
            }

            AnalyticsListener.EVENT_SEEK_BACK_INCREMENT_CHANGED -> {
                "EVENT_SEEK_BACK_INCREMENT_CHANGED"
            }

            AnalyticsListener.EVENT_SEEK_FORWARD_INCREMENT_CHANGED -> {
                "EVENT_SEEK_FORWARD_INCREMENT_CHANGED"
            }

            AnalyticsListener.EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED -> {
                "EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED"
            }

            AnalyticsListener.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED -> {
                "EVENT_TRACK_SELECTION_PARAMETERS_CHANGED"
            }

            AnalyticsListener.EVENT_AUDIO_ATTRIBUTES_CHANGED -> {
                "EVENT_AUDIO_ATTRIBUTES_CHANGED"
            }

            AnalyticsListener.EVENT_AUDIO_SESSION_ID -> {
                "EVENT_AUDIO_SESSION_ID"
            }

            AnalyticsListener.EVENT_VOLUME_CHANGED -> {
                "EVENT_VOLUME_CHANGED"
            }

            AnalyticsListener.EVENT_SKIP_SILENCE_ENABLED_CHANGED -> {
                "EVENT_SKIP_SILENCE_ENABLED_CHANGED"
            }

            AnalyticsListener.EVENT_SURFACE_SIZE_CHANGED -> {
                "EVENT_SURFACE_SIZE_CHANGED"
            }

            AnalyticsListener.EVENT_VIDEO_SIZE_CHANGED -> {
                "EVENT_VIDEO_SIZE_CHANGED"
            }

            AnalyticsListener.EVENT_RENDERED_FIRST_FRAME -> {
                "EVENT_RENDERED_FIRST_FRAME"
            }

            AnalyticsListener.EVENT_CUES -> {
                "EVENT_CUES"
            }

            AnalyticsListener.EVENT_METADATA -> {
                "EVENT_METADATA"
            }

            AnalyticsListener.EVENT_DEVICE_INFO_CHANGED -> {
                "EVENT_DEVICE_INFO_CHANGED"
            }

            AnalyticsListener.EVENT_DEVICE_VOLUME_CHANGED -> {
                "EVENT_DEVICE_VOLUME_CHANGED"
            }

            // From here the branches cover loading, then audio, video, DRM and codec errors. A new
            // branch only changes the result for ids equal to its own constant; every other id
            // still reaches the same branch as before.
            AnalyticsListener.EVENT_LOAD_STARTED -> {
                "EVENT_LOAD_STARTED"
            }

            AnalyticsListener.EVENT_LOAD_COMPLETED -> {
                "EVENT_LOAD_COMPLETED"
            }

            AnalyticsListener.EVENT_LOAD_CANCELED -> {
                "EVENT_LOAD_CANCELED"
            }

            AnalyticsListener.EVENT_LOAD_ERROR -> {
                "EVENT_LOAD_ERROR"
            }

            AnalyticsListener.EVENT_DOWNSTREAM_FORMAT_CHANGED -> {
                "EVENT_DOWNSTREAM_FORMAT_CHANGED"
            }

            AnalyticsListener.EVENT_UPSTREAM_DISCARDED -> {
                "EVENT_UPSTREAM_DISCARDED"
            }

            AnalyticsListener.EVENT_BANDWIDTH_ESTIMATE -> {
                "EVENT_BANDWIDTH_ESTIMATE"
            }

            AnalyticsListener.EVENT_AUDIO_ENABLED -> {
                "EVENT_AUDIO_ENABLED"
            }

            AnalyticsListener.EVENT_AUDIO_DECODER_INITIALIZED -> {
                "EVENT_AUDIO_DECODER_INITIALIZED"
            }

            AnalyticsListener.EVENT_AUDIO_INPUT_FORMAT_CHANGED -> {
                "EVENT_AUDIO_INPUT_FORMAT_CHANGED"
            }

            AnalyticsListener.EVENT_AUDIO_POSITION_ADVANCING -> {
                "EVENT_AUDIO_POSITION_ADVANCING"
            }

            AnalyticsListener.EVENT_AUDIO_UNDERRUN -> {
                "EVENT_AUDIO_UNDERRUN"
            }

            AnalyticsListener.EVENT_AUDIO_DECODER_RELEASED -> {
                "EVENT_AUDIO_DECODER_RELEASED"
            }

            AnalyticsListener.EVENT_AUDIO_DISABLED -> {
                "EVENT_AUDIO_DISABLED"
            }

            AnalyticsListener.EVENT_AUDIO_SINK_ERROR -> {
                "EVENT_AUDIO_SINK_ERROR"
            }

            AnalyticsListener.EVENT_VIDEO_ENABLED -> {
                "EVENT_VIDEO_ENABLED"
            }

            AnalyticsListener.EVENT_VIDEO_DECODER_INITIALIZED -> {
                "EVENT_VIDEO_DECODER_INITIALIZED"
            }

            AnalyticsListener.EVENT_VIDEO_INPUT_FORMAT_CHANGED -> {
                "EVENT_VIDEO_INPUT_FORMAT_CHANGED"
            }

            AnalyticsListener.EVENT_DROPPED_VIDEO_FRAMES -> {
                "EVENT_DROPPED_VIDEO_FRAMES"
            }

            AnalyticsListener.EVENT_VIDEO_DECODER_RELEASED -> {
                "EVENT_VIDEO_DECODER_RELEASED"
            }

            AnalyticsListener.EVENT_VIDEO_DISABLED -> {
                "EVENT_VIDEO_DISABLED"
            }

            AnalyticsListener.EVENT_VIDEO_FRAME_PROCESSING_OFFSET -> {
                "EVENT_VIDEO_FRAME_PROCESSING_OFFSET"
            }

            AnalyticsListener.EVENT_DRM_SESSION_ACQUIRED -> {
                "EVENT_DRM_SESSION_ACQUIRED"
            }

            AnalyticsListener.EVENT_DRM_KEYS_LOADED -> {
                "EVENT_DRM_KEYS_LOADED"
            }

            AnalyticsListener.EVENT_DRM_SESSION_MANAGER_ERROR -> {
                "EVENT_DRM_SESSION_MANAGER_ERROR"
            }

            AnalyticsListener.EVENT_DRM_KEYS_RESTORED -> {
                "EVENT_DRM_KEYS_RESTORED"
            }

            AnalyticsListener.EVENT_DRM_KEYS_REMOVED -> {
                "EVENT_DRM_KEYS_REMOVED"
            }

            AnalyticsListener.EVENT_DRM_SESSION_RELEASED -> {
                "EVENT_DRM_SESSION_RELEASED"
            }

            AnalyticsListener.EVENT_PLAYER_RELEASED -> {
                "EVENT_PLAYER_RELEASED"
            }

            AnalyticsListener.EVENT_AUDIO_CODEC_ERROR -> {
                "EVENT_AUDIO_CODEC_ERROR"
            }

            // This is the last named branch. Any id equal to none of the constants above goes to
            // else and gets "UNKNOWN_EVENT", so the function never throws and never returns null.
            AnalyticsListener.EVENT_VIDEO_CODEC_ERROR -> {
                "EVENT_VIDEO_CODEC_ERROR"
            }

            else -> {
                "UNKNOWN_EVENT"
            }
        }
    }

    /**
     * Parameters here are non-null, as media3 declares them, so a null from the caller fails at
     * entry.
     */
    override fun onAudioAttributesChanged(eventTime: EventTime, audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(eventTime, audioAttributes)
    }

    /**
     * eventTime and audioCodecError are non-null types. A null argument throws
     * NullPointerException before super runs.
     */
    override fun onAudioCodecError(eventTime: EventTime, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
    }

    /**
     * This is the three-argument form, with no initialization duration. The four-argument form
     * below is a separate override, so a timing hook placed in one does not see calls routed
     * through the other.
     */
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long
    ) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs)
    }

    /**
     * initializationDurationMs is a length of time in milliseconds, set beside the start
     * timestamp. Both Long values go to super without any unit conversion.
     */
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
    }

    /**
     * decoderName is forwarded as received. Pairing a release with its earlier initialization
     * would require keeping the name between the two calls, and this class keeps nothing.
     */
    override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) {
        super.onAudioDecoderReleased(eventTime, decoderName)
    }

    /**
     * DecoderCounters arrives here on disable and again in onAudioEnabled. The class keeps no
     * reference to it, so any totals can only be read from the object passed to the current call.
     */
    override fun onAudioDisabled(eventTime: EventTime, counters: DecoderCounters) {
        super.onAudioDisabled(eventTime, counters)
    }

    override fun onAudioEnabled(eventTime: EventTime, counters: DecoderCounters) {
        super.onAudioEnabled(eventTime, counters)
    }

    /**
     * This is the overload with decoderReuseEvaluation, the only input format form media3 calls.
     */
    override fun onAudioInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    /**
     * playoutStartSystemTimeMs is a Long in milliseconds and is passed on without conversion.
     */
    override fun onAudioPositionAdvancing(eventTime: EventTime, playoutStartSystemTimeMs: Long) {
        super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs)
    }

    override fun onAudioSessionIdChanged(eventTime: EventTime, audioSessionId: Int) {
        super.onAudioSessionIdChanged(eventTime, audioSessionId)
    }

    override fun onAudioSinkError(eventTime: EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
    }

    /**
     * bufferSizeMs and elapsedSinceLastFeedMs are both Long milliseconds next to the Int
     * bufferSize. The super call keeps the declared order, and swapping the two Long arguments
     * would still compile while mixing up their meanings.
     */
    override fun onAudioUnderrun(
        eventTime: EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
    }

    override fun onAvailableCommandsChanged(
        eventTime: EventTime,
        availableCommands: Player.Commands
    ) {
        super.onAvailableCommandsChanged(eventTime, availableCommands)
    }

    /**
     * totalLoadTimeMs is an Int, while totalBytesLoaded and bitrateEstimate are Long, and all
     * three go to super in the declared order. As a worked case, 1,000,000 bytes loaded in 2,000
     * ms is 8,000,000 bits over 2 seconds, or 4,000,000 bits per second. This body derives nothing
     * from the values.
     */
    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
    }

    /**
     * Takes a MutableList of Cue, and that same list object is handed to super. A body added here
     * that edits the list before the call would change what super receives.
     */
    override fun onCues(eventTime: EventTime, cues: MutableList<Cue>) {
        super.onCues(eventTime, cues)
    }

    /**
     * This overload takes CueGroup, while the one above takes a list of Cue. Each forwards only to
     * its own super, so a change to one leaves the other as is.
     */
    override fun onCues(eventTime: EventTime, cues: CueGroup) {
        super.onCues(eventTime, cues)
    }

    override fun onDeviceInfoChanged(eventTime: EventTime, deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(eventTime, deviceInfo)
    }

    /**
     * volume is an Int and muted is a separate Boolean. Both are forwarded as they arrive, and no
     * combination of the two is checked here.
     */
    override fun onDeviceVolumeChanged(
        eventTime: EventTime,
        volume: Int,
        muted: Boolean
    ) {
        super.onDeviceVolumeChanged(eventTime, volume, muted)
    }

    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {
        super.onDownstreamFormatChanged(eventTime, mediaLoadData)
    }

    /**
     * The loaded, removed and restored key callbacks each take only eventTime, so none of them can
     * tell which keys changed. Each one forwards to its own default.
     */
    override fun onDrmKeysLoaded(eventTime: EventTime) {
        super.onDrmKeysLoaded(eventTime)
    }

    override fun onDrmKeysRemoved(eventTime: EventTime) {
        super.onDrmKeysRemoved(eventTime)
    }

    override fun onDrmKeysRestored(eventTime: EventTime) {
        super.onDrmKeysRestored(eventTime)
    }

    /**
     * This form has no state argument. The Int-state overload below is a separate override, so
     * work added to one misses calls made to the other.
     */
    override fun onDrmSessionAcquired(eventTime: EventTime) {
        super.onDrmSessionAcquired(eventTime)
    }

    /**
     * state is an Int handed on as received, and no value of it is checked here.
     */
    override fun onDrmSessionAcquired(eventTime: EventTime, state: Int) {
        super.onDrmSessionAcquired(eventTime, state)
    }

    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {
        super.onDrmSessionManagerError(eventTime, error)
    }

    override fun onDrmSessionReleased(eventTime: EventTime) {
        super.onDrmSessionReleased(eventTime)
    }

    /**
     * droppedFrames counts frames lost over elapsedMs milliseconds. For example, 6 frames dropped
     * in 2,000 ms is 3 frames per second, a rate a body could derive but this one does not.
     */
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
    }

    /**
     * onLoadingChanged below carries the same Boolean. The two are separate overrides, so loading
     * handling placed in just one of them sees only that callback's calls.
     */
    override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) {
        super.onIsLoadingChanged(eventTime, isLoading)
    }

    override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) {
        super.onIsPlayingChanged(eventTime, isPlaying)
    }

    /**
     * The canceled, completed, error and started callbacks each receive the LoadEventInfo and
     * MediaLoadData pair. None of them stores the pair, so matching the start of a load to its end
     * would need state this class does not hold.
     */
    override fun onLoadCanceled(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onLoadCompleted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
    }

    /**
     * Only the error form adds the IOException and wasCanceled. Both go to super after the info
     * and data pair, in the declared order.
     */
    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
    }

    override fun onLoadStarted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
    }

    /**
     * Takes the same arguments as onIsLoadingChanged above but is a distinct override with its own
     * super call.
     */
    override fun onLoadingChanged(eventTime: EventTime, isLoading: Boolean) {
        super.onLoadingChanged(eventTime, isLoading)
    }

    override fun onMaxSeekToPreviousPositionChanged(
        eventTime: EventTime,
        maxSeekToPreviousPositionMs: Long
    ) {
        super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs)
    }

    /**
     * mediaItem is nullable, and a null value reaches super unchanged, with no check or default.
     * reason is an Int that is forwarded unchanged.
     */
    override fun onMediaItemTransition(
        eventTime: EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
        super.onMediaItemTransition(eventTime, mediaItem, reason)
    }

    /**
     * onPlaylistMetadataChanged below also takes a MediaMetadata. Which override handles an object
     * depends on which callback arrives, not on what the object contains.
     */
    override fun onMediaMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(eventTime, mediaMetadata)
    }

    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
        super.onMetadata(eventTime, metadata)
    }

    /**
     * onPlayerStateChanged below also carries playWhenReady, paired with a playback state instead
     * of a reason. The two forward independently of each other.
     */
    override fun onPlayWhenReadyChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        reason: Int
    ) {
        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
    }

    override fun onPlaybackParametersChanged(
        eventTime: EventTime,
        playbackParameters: PlaybackParameters
    ) {
        super.onPlaybackParametersChanged(eventTime, playbackParameters)
    }

    /**
     * state is the Int playback state and is passed on without any range check.
     */
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {
        super.onPlaybackStateChanged(eventTime, state)
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: EventTime,
        playbackSuppressionReason: Int
    ) {
        super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason)
    }

    /**
     * error is the non-null PlaybackException, unlike onPlayerErrorChanged below, which accepts null. A null
     * passed here fails before super is called.
     */
    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {
        super.onPlayerError(eventTime, error)
    }

    override fun onPlayerErrorChanged(eventTime: EventTime, error: PlaybackException?) {
        super.onPlayerErrorChanged(eventTime, error)
    }

    /**
     * Only eventTime arrives here. The class holds no resources of its own, so there is nothing to
     * free before the super call.
     */
    override fun onPlayerReleased(eventTime: EventTime) {
        super.onPlayerReleased(eventTime)
    }

    override fun onPlayerStateChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
    }

    override fun onPlaylistMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(eventTime, mediaMetadata)
    }

    override fun onPositionDiscontinuity(eventTime: EventTime, reason: Int) {
        super.onPositionDiscontinuity(eventTime, reason)
    }

    /**
     * This overload carries old and new positions as Player.PositionInfo. The reason-only overload above
     * forwards on its own, so each must be changed separately.
     */
    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
    }

    /**
     * output is Any, so whatever object the caller supplies goes to super without any type
     * check.
     */
    override fun onRenderedFirstFrame(eventTime: EventTime, output: Any, renderTimeMs: Long) {
        super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
    }

    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {
        super.onRepeatModeChanged(eventTime, repeatMode)
    }

    /**
     * The back and forward seek increments each have their own callback. Both values are Long
     * milliseconds and are forwarded without conversion.
     */
    override fun onSeekBackIncrementChanged(
        eventTime: EventTime,
        seekBackIncrementMs: Long
    ) {
        super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(
        eventTime: EventTime,
        seekForwardIncrementMs: Long
    ) {
        super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs)
    }

    /**
     * Only eventTime arrives, with no target position among the parameters, so this body cannot
     * tell where the seek goes.
     */
    override fun onSeekStarted(eventTime: EventTime) {
        super.onSeekStarted(eventTime)
    }

    override fun onShuffleModeChanged(eventTime: EventTime, shuffleModeEnabled: Boolean) {
        super.onShuffleModeChanged(eventTime, shuffleModeEnabled)
    }

    override fun onSkipSilenceEnabledChanged(
        eventTime: EventTime,
        skipSilenceEnabled: Boolean
    ) {
        super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled)
    }

    /**
     * width and height are Int values passed in that order. Swapping them in the super call would
     * still compile.
     */
    override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) {
        super.onSurfaceSizeChanged(eventTime, width, height)
    }

    override fun onTimelineChanged(eventTime: EventTime, reason: Int) {
        super.onTimelineChanged(eventTime, reason)
    }

    override fun onTrackSelectionParametersChanged(
        eventTime: EventTime,
        trackSelectionParameters: TrackSelectionParameters
    ) {
        super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters)
    }

    /**
     * The Tracks object reaches super whole, with no filtering by track type.
     */
    override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {
        super.onTracksChanged(eventTime, tracks)
    }

    override fun onUpstreamDiscarded(
        eventTime: EventTime,
        mediaLoadData: MediaLoadData
    ) {
        super.onUpstreamDiscarded(eventTime, mediaLoadData)
    }

    /**
     * Video codec errors arrive as a plain Exception, the same type used by onAudioCodecError.
     * Only the fact that they are separate overrides lets a body tell audio failures from video
     * failures.
     */
    override fun onVideoCodecError(eventTime: EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
    }

    /**
     * This mirrors the audio decoder pair above. The three-argument and four-argument forms
     * forward separately, so each must be changed on its own.
     */
    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long
    ) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs)
    }

    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) {
        super.onVideoDecoderReleased(eventTime, decoderName)
    }

    override fun onVideoDisabled(eventTime: EventTime, counters: DecoderCounters) {
        super.onVideoDisabled(eventTime, counters)
    }

    override fun onVideoEnabled(eventTime: EventTime, counters: DecoderCounters) {
        super.onVideoEnabled(eventTime, counters)
    }

    /**
     * totalProcessingOffsetUs is in microseconds and sits beside frameCount. For example, 30,000
     * microseconds over 10 frames averages 3,000 microseconds, or 3 ms, per frame. A body that
     * divides the two would have to deal with a frameCount of zero.
     */
    override fun onVideoFrameProcessingOffset(
        eventTime: EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int
    ) {
        super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount)
    }

    /**
     * decoderReuseEvaluation arrives through this overload, the only input format form media3 calls.
     */
    override fun onVideoInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    /**
     * The width, height, rotation and ratio form is separate from the VideoSize form below. Each
     * forwards only to its own default, so size handling added to one misses calls made through
     * the other.
     */
    override fun onVideoSizeChanged(
        eventTime: EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
    }

    /**
     * All size fields arrive in one VideoSize object, which is forwarded as received.
     */
    override fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) {
        super.onVideoSizeChanged(eventTime, videoSize)
    }

    /**
     * volume is a Float, unlike the Int device volume in onDeviceVolumeChanged. It is forwarded
     * without being clamped to any range.
     */
    override fun onVolumeChanged(eventTime: EventTime, volume: Float) {
        super.onVolumeChanged(eventTime, volume)
    }
}

package stubs.media

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import stubs.console.ConsoleHosts

/**
 * Stand-in for the media framework's frame extraction (no codec runs under Robolectric): a video file
 * is given its frame 0 and the metadata the framework would read from it (has video, frame count,
 * width, height, duration), fed to Robolectric's MediaMetadataRetriever shadow. A copy of a fed file
 * (the same bytes under another path, e.g. the compressor's filesDir/temp.mp4) shows the same frames,
 * as the framework reads them from the content. The JS console gets the host line
 *
 *     media.frame /path/video.mp4 [width height durationMs]     (720 1280 12000 unless given)
 *
 * (the plugin is registered in src/test/resources/META-INF/services).
 */
object MediaFrames {
    internal const val FRAMES_PER_SECOND = 30

    private val fed = CopyOnWriteArrayList<File>()

    /** Gives [path] a frame 0 of width x height and its metadata, as the media framework would read them. */
    fun feed(path: String, width: Int = 720, height: Int = 1280, durationMs: Long = 12_000) {
        val file = File(path).absoluteFile
        fed += file
        val metadata = mapOf(
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT to "${maxOf(1, durationMs * FRAMES_PER_SECOND / 1000)}",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "$width",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "$height",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "$durationMs",
        )
        metadata.forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(file.path, key, value) }
        ShadowMediaMetadataRetriever.addFrame(file.path, 0, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
    }

    /** The fed file with the same bytes as [path], or [path] itself. */
    internal fun source(path: String): String {
        val file = File(path)
        return fed.firstOrNull { it == file.absoluteFile || it.isFile && file.isFile && it.length() == file.length() &&
            Files.mismatch(it.toPath(), file.toPath()) == -1L }?.path ?: path
    }

    /** Registers the console line. */
    class Lines : TestEnvironmentLifecyclePlugin {
        init {
            ConsoleHosts.lines["media.frame "] = { line ->
                val args = line.trim().split(Regex("\\s+"))
                if (args.size >= 4) feed(args[0], args[1].toInt(), args[2].toInt(), args[3].toLong()) else feed(args[0])
                println("[media] frame 0 of ${args[0]}")
            }
        }

        override fun onSetupApplicationState() {
            fed.clear()
        }
    }
}

/** Robolectric's retriever, reading a copy's frames from its fed original, with frames by index (frame i at i/30 s). */
@Implements(MediaMetadataRetriever::class)
class ShadowFrameRetriever : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(path: String) {
        setDataSource(DataSource.toDataSource(MediaFrames.source(path)))
    }

    @Implementation
    protected fun _getFrameAtIndex(frameIndex: Int, numFrames: Int, params: MediaMetadataRetriever.BitmapParams?): List<Bitmap?> =
        (frameIndex until frameIndex + numFrames).map { getFrameAtTime(it * 1_000_000L / MediaFrames.FRAMES_PER_SECOND, MediaMetadataRetriever.OPTION_CLOSEST) }
}

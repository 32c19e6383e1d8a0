package stubs.react;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import com.facebook.react.modules.core.ChoreographerCompat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the display's frame clock as React Native sees it: under Robolectric, Android's
 * Choreographer runs a frame at once, moving the clock on, whenever one is asked for, so React
 * Native's UI dispatch (which asks for the next frame in every frame) would keep one looper idle
 * going forever. Here React Native's frames run on the main looper every 16 ms of its clock.
 */
@Implements(ChoreographerCompat.class)
public class ShadowChoreographerCompat {
    private static final long FRAME_MILLIS = 16;

    @Implementation
    protected void choreographerPostFrameCallback(Choreographer.FrameCallback callback) {
        choreographerPostFrameCallbackDelayed(callback, 0);
    }

    @Implementation
    protected void choreographerPostFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis) {
        main().postAtTime(() -> callback.doFrame(System.nanoTime()), callback, SystemClock.uptimeMillis() + FRAME_MILLIS + delayMillis);
    }

    @Implementation
    protected void choreographerRemoveFrameCallback(Choreographer.FrameCallback callback) {
        main().removeCallbacksAndMessages(callback);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}

package stubs.react;

import com.facebook.react.bridge.ReactMarker;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's native performance log: once ReactBridge counts as loaded (a native map
 * was made), ReactMarker hands its markers to C++, which isn't there on the JVM; they are dropped.
 */
@Implements(ReactMarker.class)
public class ShadowReactMarker {
    @Implementation
    protected static void nativeLogMarker(String markerName, long markerTime) {}
}

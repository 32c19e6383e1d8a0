package stubs.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the C++ side of React Native's WritableNativeMap (made with `WritableNativeMap()` by
 * the app and by React Native's root view): puts go to a Java map instead of through JNI.
 */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    @RealObject private WritableNativeMap map;

    @Implementation
    protected static HybridData initHybrid() {
        return null;
    }

    @Implementation protected void putBoolean(String key, boolean value) { put(key, value); }
    @Implementation protected void putDouble(String key, double value) { put(key, value); }
    @Implementation protected void putInt(String key, int value) { put(key, (double) value); }
    @Implementation protected void putNull(String key) { put(key, null); }
    @Implementation protected void putString(String key, String value) { put(key, value); }
    @Implementation protected void putNativeMap(String key, ReadableNativeMap value) { put(key, value); }
    @Implementation protected void putNativeArray(String key, ReadableNativeArray value) { put(key, value); }

    @Implementation
    protected void mergeNativeMap(ReadableNativeMap source) {
        values.putAll(((ShadowReadableNativeMap) Shadow.extract(source)).values);
        forgetImported();
    }

    private void put(String key, Object value) {
        values.put(key, value);
        forgetImported();
    }

    /** The Java side caches what it imported; a write makes it import again. */
    private void forgetImported() {
        ReflectionHelpers.setField(ReadableNativeMap.class, map, "mKeys", null);
        ReflectionHelpers.setField(ReadableNativeMap.class, map, "mLocalMap", null);
        ReflectionHelpers.setField(ReadableNativeMap.class, map, "mLocalTypeMap", null);
    }
}

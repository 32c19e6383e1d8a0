package stubs.react;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the C++ side of React Native's ReadableNativeMap: the values live in a Java map, and
 * the map's own Java getters import them from here instead of through JNI.
 */
@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {
    final Map<String, Object> values = new LinkedHashMap<>();

    @Implementation
    protected String[] importKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
        return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
        return values.values().stream().map(value ->
                value == null ? ReadableType.Null
                : value instanceof Boolean ? ReadableType.Boolean
                : value instanceof Number ? ReadableType.Number
                : value instanceof ReadableNativeMap ? ReadableType.Map
                : value instanceof ReadableNativeArray ? ReadableType.Array
                : ReadableType.String).toArray();
    }
}

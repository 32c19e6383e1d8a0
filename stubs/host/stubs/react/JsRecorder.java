package stubs.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS side that receives calls from native code (events, AppRegistry, callbacks):
 * JsBridge records each call here as "Module.method(args)", args written as JSON, for tests and the
 * JS console to read.
 */
public final class JsRecorder {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private JsRecorder() {}

    static void record(String module, String method, Object... args) {
        List<String> written = new ArrayList<>();
        if (args != null) for (Object arg : args) written.add(json(arg));
        calls.add(module + "." + method + "(" + String.join(", ", written) + ")");
    }

    /** Writes a value as JS would see it, in JSON. */
    public static String json(Object value) {
        String array = new JSONArray().put(plain(value)).toString();
        return array.substring(1, array.length() - 1);
    }

    private static Object plain(Object value) {
        if (value instanceof ReadableMap) value = ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) value = ((ReadableArray) value).toArrayList();
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(plain(item));
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}

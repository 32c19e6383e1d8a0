package stubs.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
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

    /** Writes a value as JS would see it. */
    public static String json(Object value) {
        if (value instanceof ReadableMap) return new JSONObject(((ReadableMap) value).toHashMap()).toString();
        if (value instanceof ReadableArray) return new JSONArray(((ReadableArray) value).toArrayList()).toString();
        if (value instanceof String) return JSONObject.quote((String) value);
        return String.valueOf(value);
    }
}

package stubs.react;

import android.content.Context;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's native loader under Robolectric: no .so file (Hermes, the JSI bridge,
 * Fresco's native code) can load on the JVM, so init and loadLibrary do nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, boolean nativeExopackage) {}

    @Implementation
    public static void init(Context context, int flags) {}

    @Implementation
    public static boolean loadLibrary(String shortName) {
        return true;
    }

    @Implementation
    public static boolean loadLibrary(String shortName, int loadFlags) {
        return true;
    }
}

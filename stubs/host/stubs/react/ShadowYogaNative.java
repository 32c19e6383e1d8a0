package stubs.react;

import com.facebook.yoga.YogaNative;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Yoga, React Native's native layout engine, which can't load on the JVM: configs and
 * nodes get handles, every other call does nothing (Robolectric's default for native methods), so
 * the shadow-node tree is built but lays nothing out (sizes and positions stay 0).
 */
@Implements(YogaNative.class)
public class ShadowYogaNative {
    private static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewJNI() {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long configPointer) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeCloneJNI(long nativePointer) {
        return handles.incrementAndGet();
    }
}

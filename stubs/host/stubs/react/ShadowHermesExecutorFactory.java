package stubs.react;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.bridge.JavaScriptExecutor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Hermes engine under Robolectric: Hermes is native code that can't load on the
 * JVM, so the factory makes no executor; ShadowReactInstanceManager builds the context without one.
 */
@Implements(HermesExecutorFactory.class)
public class ShadowHermesExecutorFactory {
    @Implementation
    protected JavaScriptExecutor create() {
        return null;
    }
}

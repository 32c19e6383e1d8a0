package stubs.react;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the JSI bridge that ReactInstanceManager.createReactContext builds (CatalystInstanceImpl,
 * Hermes, the JS bundle): the context gets the native modules of the manager's own packages (as
 * React Native's processPackages makes them) and a JsBridge that records JS-bound calls. No JS runs;
 * React Native's own code does the rest (setupReactContext, root views, lifecycle, listeners).
 */
@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {
    @RealObject private ReactInstanceManager manager;

    @Implementation
    protected ReactApplicationContext createReactContext(JavaScriptExecutor jsExecutor, JSBundleLoader jsBundleLoader) {
        _ReactInstanceManager_ real = reflector(_ReactInstanceManager_.class, manager);
        ReactApplicationContext reactContext = new ReactApplicationContext(real.getApplicationContext());
        JSExceptionHandler exceptionHandler =
                real.getJSExceptionHandler() != null ? real.getJSExceptionHandler() : manager.getDevSupportManager();
        reactContext.setJSExceptionHandler(exceptionHandler);
        NativeModuleRegistry registry = real.processPackages(reactContext, real.getPackages(), false);
        reactContext.initializeWithInstance(new JsBridge(registry, exceptionHandler));
        return reactContext;
    }

    @ForType(ReactInstanceManager.class)
    interface _ReactInstanceManager_ {
        @Accessor("mApplicationContext")
        Context getApplicationContext();

        @Accessor("mJSExceptionHandler")
        JSExceptionHandler getJSExceptionHandler();

        @Accessor("mPackages")
        List<ReactPackage> getPackages();

        NativeModuleRegistry processPackages(ReactApplicationContext reactContext, List<ReactPackage> packages, boolean checkAndUpdatePackageMembership);
    }
}

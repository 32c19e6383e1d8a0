/*
 * Stands in for the bridge with no JS engine: JS-bound calls become records, and the queue threads
 * built in the constructor carry both module lifecycle notices, on initialize and on destroy, onto
 * the native modules thread.
 */
package stubs.react;

import android.content.res.AssetManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.RuntimeExecutor;
import com.facebook.react.bridge.RuntimeScheduler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.turbomodule.core.interfaces.NativeMethodCallInvokerHolder;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for React Native's CatalystInstanceImpl (the JSI bridge to Hermes): it holds the native
 * module registry and the React queue threads as the real one does, and every call bound for JS
 * (JS modules through getJSModule, callFunction, callbacks) goes to JsRecorder. No JS runs.
 */
public class JsBridge implements CatalystInstance {
    private final NativeModuleRegistry registry;
    private final ReactQueueConfigurationImpl queues;
    private final Map<Class<?>, JavaScriptModule> jsModules = new ConcurrentHashMap<>();
    private volatile boolean destroyed;

    public JsBridge(NativeModuleRegistry registry, JSExceptionHandler exceptionHandler) {
        this.registry = registry;
        this.queues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(), exceptionHandler::handleException);
    }

    @Override
    public void initialize() {
        queues.getNativeModulesQueueThread().runOnQueue(() -> ReflectionHelpers.callInstanceMethod(registry, "notifyJSInstanceInitialized"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) jsModules.computeIfAbsent(jsInterface, type -> (JavaScriptModule) Proxy.newProxyInstance(
                type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    JsRecorder.record(type.getSimpleName(), method.getName(), args);
                    return null;
                }));
    }

    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        JsRecorder.record(module, method, arguments);
    }

    @Override
    public void invokeCallback(int callbackID, NativeArrayInterface arguments) {
        // Only the callback id is recorded and its arguments are dropped, unlike the real bridge,
        // which passes them on to JS.
        JsRecorder.record("callback", String.valueOf(callbackID));
    }

    @Override
    public void destroy() {
        destroyed = true;
        queues.getNativeModulesQueueThread().runOnQueue(() -> {
            ReflectionHelpers.callInstanceMethod(registry, "notifyJSInstanceDestroy");
            queues.destroy();
        });
    }

    @Override public boolean isDestroyed() { return destroyed; }
    @Override public ReactQueueConfiguration getReactQueueConfiguration() { return queues; }
    @Override public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) { return registry.hasModule(nativeModuleInterface); }
    @Override public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) { return registry.hasModule(nativeModuleInterface) ? registry.getModule(nativeModuleInterface) : null; }
    @Override public NativeModule getNativeModule(String moduleName) { return registry.hasModule(moduleName) ? registry.getModule(moduleName) : null; }
    @Override public Collection<NativeModule> getNativeModules() { return registry.getAllModules(); }
    @Override public void extendNativeModules(NativeModuleRegistry modules) { ReflectionHelpers.callInstanceMethod(registry, "registerModules", ReflectionHelpers.ClassParameter.from(NativeModuleRegistry.class, modules)); }

    // Nothing below has a JS side to reach here.
    @Override public void runJSBundle() {}
    /**
     * Always true here even though no bundle is loaded, unlike the real bridge, which answers
     * whether its bundle has run.
     */
    @Override public boolean hasRunJSBundle() { return true; }
    @Override public String getSourceURL() { return null; }
    @Override public JSIModule getJSIModule(JSIModuleType moduleType) { return null; }
    @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
    @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
    @Override public void registerSegment(int segmentId, String path) {}
    @Override public void setGlobalVariable(String propName, String jsonValue) {}
    @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return null; }
    @Override public RuntimeExecutor getRuntimeExecutor() { return null; }
    @Override public RuntimeScheduler getRuntimeScheduler() { return null; }
    @Override public void addJSIModules(List<JSIModuleSpec> jsiModules) {}
    @Override public CallInvokerHolder getJSCallInvokerHolder() { return null; }
    @Override public NativeMethodCallInvokerHolder getNativeMethodCallInvokerHolder() { return null; }
    @Override public void setTurboModuleManager(JSIModule turboModuleManager) {}
    @Override public void handleMemoryPressure(int level) {}
    @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {}
    @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {}
    @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) {}
    @Override public void setSourceURLs(String deviceURL, String fileURL) {}
}

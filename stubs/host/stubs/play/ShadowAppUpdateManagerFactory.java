package stubs.play;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play's in-app update service: AppUpdateManagerFactory gives the app-update
 * library's own FakeAppUpdateManager, one per application (a run, or a test), so the app and the
 * console (or the test) share it.
 * The offer and the install states are set on it as Google Play would.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static FakeAppUpdateManager fake;
    private static Context application;

    @Implementation
    public static synchronized AppUpdateManager create(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            fake = new FakeAppUpdateManager(application);
        }
        return fake;
    }

    /** The run's fake Play update service. */
    public static FakeAppUpdateManager fake() {
        return (FakeAppUpdateManager) create(RuntimeEnvironment.getApplication());
    }
}

package stubs.fcm;

import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.concurrent.Executor;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for FirebaseMessaging's token and topic calls (registered in robolectric.properties):
 * getInstance() gives the default FirebaseApp's instance from Fcm, made without the real
 * constructor (which starts the backend's token sync), and getToken, deleteToken,
 * subscribeToTopic and unsubscribeFromTopic answer from Fcm instead of Google Play services.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        return Fcm.INSTANCE.messaging();
    }

    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider<TransportFactory> transportFactory,
            Subscriber subscriber, @ClassName("com.google.firebase.messaging.Metadata") Object metadata,
            @ClassName("com.google.firebase.messaging.GmsRpc") Object rpc, Executor taskExecutor, Executor initExecutor,
            Executor fileIoExecutor) {
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(Fcm.INSTANCE.token());
    }

    @Implementation
    protected Task<Void> deleteToken() {
        Fcm.INSTANCE.deleteToken();
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        Fcm.INSTANCE.subscribe(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        Fcm.INSTANCE.unsubscribe(topic);
        return Tasks.forResult(null);
    }
}

/*
 * Hilt_ListenerService casts its component to this interface before it injects a ListenerService.
 */
package biz.pridatra.reactPackages.notification.helpers;

public interface ListenerService_GeneratedInjector {
  void injectListenerService(ListenerService listenerService);
}

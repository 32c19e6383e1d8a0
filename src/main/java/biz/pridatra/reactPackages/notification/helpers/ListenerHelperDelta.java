/*
 * Empty final class that declares no fields, methods or constructors.
 */
package biz.pridatra.reactPackages.notification.helpers;

public final class ListenerHelperDelta {
}

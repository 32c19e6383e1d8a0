/*
 * An empty final class that declares no fields or methods.
 */
package biz.pridatra.reactPackages.notification.helpers;

public final class ListenerHelperGamma {
}

/*
 * Empty final class with no members, holding no state or behaviour.
 */
package biz.pridatra.reactPackages.notification.helpers;

public final class ListenerHelperAlpha {
}

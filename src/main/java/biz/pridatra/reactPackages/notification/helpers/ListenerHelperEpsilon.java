/*
 * Holds no members, so this final class carries no behaviour or state.
 */
package biz.pridatra.reactPackages.notification.helpers;

public final class ListenerHelperEpsilon {
}

/*
 * Declares an empty final class; nothing here runs or stores data.
 */
package biz.pridatra.reactPackages.notification.helpers;

public final class ListenerHelperBeta {
}

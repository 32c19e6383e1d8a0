/*
 * Declares a final class with no fields, constructors or methods beyond the implicit default
 * constructor.
 */
package biz.pridatra.utils.io;

public final class IoUtils {}

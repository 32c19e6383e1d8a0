/*
 * Null-safe equality in which two nulls count as equal.
 */
package location;

public final class ObjectEquality extends ObjectEqualityBase {
    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }
}

/*
 * Empty package-private base class that ObjectEquality extends.
 */
package location;

class ObjectEqualityBase {
}

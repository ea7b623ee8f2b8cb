/*
 * A single-method interface whose get returns an untyped Object.
 */
package supplier;

public interface ValueSupplier {
    Object get();
}

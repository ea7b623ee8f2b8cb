/*
 * Adds the value's hashCode before multiplying, so the same fields in another order give another
 * hash.
 */
package hashing;

/**
 * The step of a data class's hashCode, shared by the UI states: folds one more text field into
 * the running hash.
 */
public final class HashHelpers {
    private HashHelpers() {
    }

    public static int accumulate(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}

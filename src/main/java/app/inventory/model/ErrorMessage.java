/*
 * An ApiState subtype that carries one error message string, set once at construction.
 */
package app.inventory.model;

public final class ErrorMessage extends ApiState {
    /**
     * Stored as given. null is accepted and equality is by identity.
     */
    public final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }
}

package app.inventory.model;

public final class NamedValue extends ApiState {
    /**
     * Stored as given. null is accepted and equality is by identity.
     */
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }
}

package app.inventory.model;

public final class AllCondition extends ApiState {
    /**
     * Shared instance. Without an equals override, other instances never equal it.
     */
    public static final AllCondition INSTANCE = new AllCondition();
}

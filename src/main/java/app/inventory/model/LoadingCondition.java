/*
 * An ApiState subtype with no fields that exposes one shared instance.
 */
package app.inventory.model;

public final class LoadingCondition extends ApiState {
    /**
     * Shared instance. Without an equals override, other instances never equal it.
     */
    public static final LoadingCondition INSTANCE = new LoadingCondition();
}

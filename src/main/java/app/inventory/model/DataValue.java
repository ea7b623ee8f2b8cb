/*
 * Wraps one arbitrary object as an ApiState in a public final field.
 */
package app.inventory.model;

public final class DataValue extends ApiState {
    public final Object data;

    public DataValue(Object data) {
        this.data = data;
    }
}

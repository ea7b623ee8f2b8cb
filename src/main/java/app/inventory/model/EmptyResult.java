/*
 * An ApiState with no fields, shared through the INSTANCE constant.
 */
package app.inventory.model;

public final class EmptyResult extends ApiState {
    public static final EmptyResult INSTANCE = new EmptyResult();
}

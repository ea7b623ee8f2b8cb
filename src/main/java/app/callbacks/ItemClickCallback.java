/*
 * Lets Java code pass a one-method listener where Kotlin expects Function1<Object, Unit>. invoke
 * forwards to onItemClick and returns Unit.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A list row's click callback; the adapters hold it as a Function1 and invoke it with the row's item. */
public interface ItemClickCallback extends Function1<Object, Unit> {
    void onItemClick(Object item);

    @Override
    default Unit invoke(Object item) {
        onItemClick(item);
        return Unit.INSTANCE;
    }
}

/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it. Equality
 * accepts any Observer that is also a FunctionAdapter wrapping an equal function.
 */
package app.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(
    val kind: Int,
    val function: (T?) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()
    override fun hashCode() = function.hashCode()
}

/*
 * Lazily walks a GeneratorSequence. The first element comes from getInitialValue, each later one
 * from applying getNextValue to the previous element, and a null result ends iteration. hasNext
 * and next share stateIndex, so an element computed by hasNext is returned by next without being
 * computed again.
 */
package sequences

/**
 * An implementation of an [Iterator] for the [GeneratorSequence] class.
 */
public class GeneratorIterator<T: Any>(private val state: GeneratorSequence<T>) : Iterator<T> {
    private var value: Any? = null
    // -2: not started, -1: next value must be computed, 0: finished, 1: value ready
    private var stateIndex = -2

    private fun computeNext() {
        val nextState: Any?
        if (stateIndex == -2) {
            nextState = state.getInitialValue()
        } else {
            val nextFunction = state.getNextValue
            @Suppress("UNCHECKED_CAST")
            val f = nextFunction as Function1<Any, Any>
            // value holds the last element returned, which is non-null whenever stateIndex is -1.
            nextState = f(value!!)
        }
        value = nextState
        stateIndex = if (nextState == null) 0 else 1
    }

    override fun next(): T {
        if (stateIndex < 0) {
            computeNext()
        }
        if (stateIndex == 0)
            throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val result = value as T
        // Marks the element consumed, so the next call computes its successor from it.
        stateIndex = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (stateIndex < 0) {
            computeNext()
        }
        return stateIndex == 1
    }
}

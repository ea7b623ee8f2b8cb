package navigation.appbar

import kotlin.jvm.internal.FunctionAdapter

// Wrappers around the same function compare equal through their function delegate.
class FunctionWrapper(val block: () -> Unit) : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = block

    /**
     * Two wrappers are equal exactly when their blocks are equal, and hashCode mirrors this.
     */
    override fun equals(other: Any?): Boolean =
        other is FunctionWrapper && other is FunctionAdapter &&
                block == other.getFunctionDelegate()

    override fun hashCode() = block.hashCode()
}

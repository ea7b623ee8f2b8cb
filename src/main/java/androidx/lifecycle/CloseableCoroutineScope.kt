package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A [CoroutineScope] that cancels its context when it is closed.
 */
internal class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : CoroutineScope, Closeable {
    /**
     * Cancels every coroutine in this scope; later launches start already cancelled.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}

/*
 * Launches block each time targetEvent arrives and cancels the latest launch on cancelEvent. The
 * shared mutex makes each new launch wait until the previous block completes. ON_DESTROY resumes
 * continuation, so its suspended caller can proceed.
 */
package androidx.lifecycle

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

internal class V_2(
    private val targetEvent: Lifecycle.Event,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val cancelEvent: Lifecycle.Event,
    private val continuation: CancellableContinuation<Unit>,
    private val mutex: Mutex,
    private val block: suspend CoroutineScope.() -> Unit,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event == targetEvent) {
            // launch a new job
            jobRef.element = scope.launch {
                mutex.withLock {
                    // coroutineScope holds the lock until every child coroutine launched by block
                    // has also finished.
                    coroutineScope(block)
                }
            }
            // Because of this early return, an event equal to targetEvent is never treated as
            // cancelEvent or ON_DESTROY.
            return
        }
        if (event == cancelEvent) {
            // jobRef keeps only the most recent launch, so earlier jobs it overwrote are not
            // cancelled here.
            jobRef.element?.cancel()
            jobRef.element = null
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            continuation.resume(Unit)
        }
    }
}

/*
 * Runs a suspend block that feeds this LiveData only while it has observers. onActive starts the
 * block once, in a scope on the main dispatcher under a supervisor job. onInactive schedules a
 * delayed cancellation, which onActive withdraws if an observer returns within timeoutInMs.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CoroutineLiveData<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend LiveDataScope<T>.() -> Unit
) : MediatorLiveData<T>() {
    private var blockRunner: BlockRunner<T>?

    init {
        // intermediate supervisor job, a child of the given context's job
        val supervisorJob = SupervisorJob(context[Job])
        val scope = CoroutineScope(Dispatchers.Main.immediate + context + supervisorJob)
        blockRunner = BlockRunner(
            liveData = this,
            block = block,
            timeoutInMs = timeoutInMs,
            scope = scope
        ) {
            // Passed to BlockRunner as its trailing lambda; once the field is null, later onActive
            // and onInactive calls do nothing.
            blockRunner = null
        }
    }

    internal suspend fun clearSource() {
        // no emitted source is held here, so there is nothing to release
    }

    override fun onActive() {
        super.onActive()
        val runner = blockRunner
        if (runner != null) {
            runner.cancellationJob?.cancel()
            runner.cancellationJob = null
            // Launches only when no job exists, so a returning observer resumes the running block
            // instead of restarting it.
            if (runner.runningJob == null) {
                runner.runningJob = runner.scope.launch {
                    val liveDataScope = LiveDataScopeImpl(runner.liveData, coroutineContext)
                    runner.block(liveDataScope)
                    runner.onDone()
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        val runner = blockRunner
        if (runner != null) {
            check(runner.cancellationJob == null) {
                "Cancel call cannot happen without a maybeRun"
            }
            // Example: with timeoutInMs 5000, an observer returning after 3000 ms cancels this job
            // and the block keeps running; otherwise the block is cancelled and runningJob
            // cleared, so the next onActive starts it afresh.
            runner.cancellationJob = runner.scope.launch(Dispatchers.Main.immediate) {
                delay(runner.timeoutInMs)
                if (!runner.liveData.hasActiveObservers()) {
                    runner.runningJob?.cancel()
                    runner.runningJob = null
                }
            }
        }
    }
}

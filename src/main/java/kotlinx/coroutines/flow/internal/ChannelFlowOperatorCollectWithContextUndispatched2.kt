/*
 * Wraps a ChannelFlowOperator as a suspend function object whose invocation passes the given
 * collector straight to the operator's d.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

private class ChannelFlowOperatorCollectWithContextUndispatched2(
    private val operator : ChannelFlowOperator
): suspend (collector: FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        operator.d(collector)
    }
}

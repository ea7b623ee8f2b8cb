/*
 * A signal handler that does nothing, so any signal routed to it is consumed with no action.
 */
package signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerImpl implements SignalHandler {
    @Override
    public void handle(Signal signal) {
        // Ignores the signal.
    }

}

/*
 * Releases every thread waiting on a one-count latch, then tells a CheckDigitBinding's callback
 * that the work was cancelled. The constructor stores the binding and creates the latch. call
 * counts the latch down, calls onCancel, and hands back null or the caught Throwable.
 */
package barcode.scan;

/*
 * State 1 of ScanQueryTask: a latch and a binding's callback, which nothing in the app builds.
 * Out of the build (README).
 */
import binding.CheckDigitBinding;

final class ScanQueryTaskLatch {
    public ScanQueryTask(CheckDigitBinding binding) {
        state = 1;
        this.source = binding;
        // A count of one means the single countDown in call releases every waiter.
        resource = new CountDownLatch(1);
    }

    public final Object call() {
        switch (state) {
            default: {
                Throwable error;
                // The latch is counted down before onCancel, so waiters are released even if the
                // callback throws.
                try {
                    ((CountDownLatch) resource).countDown();
                    ((CheckDigitBinding) source).callback.onCancel();
                    error = null;
                } catch (Exception e) {
                    throw e;
                } catch (Throwable e) {
                    error = e;
                }
                // Null means onCancel returned normally. An Exception from it propagates, so only
                // a Throwable that is not an Exception is ever returned.
                return error;
            }
        }
    }

    /**
     * The int argument is ignored; this behaves like the one-argument constructor.
     */
    public ScanQueryTask(CheckDigitBinding binding, int i) {
        this(binding);
    }

}

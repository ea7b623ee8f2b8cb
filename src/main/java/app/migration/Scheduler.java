/*
 * Accepts work specs, reports whether it is enabled, and cancels by id.
 */
package app.migration;

public interface Scheduler {
    public void schedule(M0.k_2... workSpecs);

    public boolean isEnabled();

    public void cancel(String workSpecId);
}

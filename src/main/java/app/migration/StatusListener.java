/*
 * Callback that takes an id and a boolean status for a change.
 */
package app.migration;

public interface StatusListener
{
    void onStatusChanged(String id, boolean status);
}

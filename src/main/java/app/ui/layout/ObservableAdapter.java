package app.ui.layout;

import android.database.DataSetObservable;

public abstract class ObservableAdapter {
    /**
     * Each adapter owns its own observable, created together with the instance.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public final void notifyChanged() {
        // Only takes and releases the lock on this adapter
        synchronized (this) {
        }
    }
}

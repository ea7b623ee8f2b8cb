/*
 * View model holding one l_2 collection per instance and an o_2 constant shared by all instances.
 * b is the override that empties the collection.
 */
package app.viewmodels;

import D0.o_2;

import androidx.lifecycle.ViewModel;

import java.util.Arrays;

import u.l_2;

public final class CacheViewModel extends ViewModel {
    public final l_2 closeables = new l_2();
    /**
     * Static, so one object is shared by every CacheViewModel.
     */
    public static final o_2 SENTINEL = new o_2(1);

    @Override
    public final void b() {
        l_2 closeables = this.closeables;
        if (closeables.i() > 0) {
            Object value = closeables.j(0);
            J1.a.C(value);
            throw null;
        }
        // Empty the stored values and reset the collection
        Arrays.fill(closeables.I, 0, closeables.J, null);
        // The count is reset only after Arrays.fill, which reads it as its end bound; resetting
        // first would fill nothing.
        closeables.J = 0;
        closeables.e = false;
    }
}

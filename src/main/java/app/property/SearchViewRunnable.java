/*
 * Runs a deferred action on a search view, chosen by kind. Kind 0 calls its u method, and any
 * other value passes null to changeData on its D0 adapter when that adapter is an
 * ActionModeCallbackWrapper.
 */
package app.property;

import androidx.appcompat.widget.SearchView;

import app.adapter.DataAdapter;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView view;

    public SearchViewRunnable(SearchView searchView, int kind) {
        this.kind = kind;
        this.view = searchView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SearchView searchView = this.view;
        switch (kind) {
            case 0:
                searchView.u();
                break;
            default:
                DataAdapter adapter = searchView.D0;
                // Adapters of any other type, or a null D0, are left untouched.
                if (adapter instanceof ActionModeCallbackWrapper) {
                    adapter.changeData(null);
                    break;
                }
        }
    }
}

/*
 * Relays focus changes to the search view's z0 listener, naming the search view rather than the
 * focused child as the source. Nothing happens while z0 is null.
 */
package app.property;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        SearchView searchView = this.searchView;
        if (searchView.z0 != null) {
            searchView.z0.onFocusChange(searchView, focused);
        }
    }
}

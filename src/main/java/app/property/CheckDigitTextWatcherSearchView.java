/*
 * Handles a text change in a SearchView's query field. It copies the field's text into L0,
 * switches the visibility of i0 and k0 from that text, and calls x, t and w on the view. It then
 * passes a changed query to the listener held in y0. Last, it stores the query in K0 so that the
 * next call can tell whether the text changed.
 */
package app.property;

import android.text.TextUtils;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import search.SearchListenerHolder;

/**
 * Out of the build: kind 0 of CheckDigitTextWatcher, androidx SearchView's own text watcher. It reads
 * SearchView's private members. The app's SearchListenerHolder.onQueryTextChange, whose body belongs
 * in the listener branch below, stands in search/SearchListenerHolder.java.
 */
final class CheckDigitTextWatcherSearchView {
    static void onTextChanged(CharSequence charSequence, Object target) {
        int visibility;
        // The switch is on the constant 0, so it always enters case 0. The method ends at that
        // case's return.
        switch (0) {
            case 0:
                // target must be a SearchView, or this cast throws ClassCastException.
                SearchView searchView = (SearchView) target;
                // L0 is refreshed from d0 first, so every call below in this branch runs after it
                // holds the current text.
                searchView.L0 = searchView.d0.getText();
                // hasText comes from the field's own text in L0, not from the charSequence
                // argument.
                boolean hasText = !TextUtils.isEmpty(searchView.L0);
                searchView.x(hasText);
                // 8 and 0 are View.GONE and View.VISIBLE. k0 is shown only when J0 is set, C0 is
                // clear and the field is empty, and that case also hides i0. Any typed text hides
                // k0 again.
                if (!searchView.J0 || searchView.C0 || hasText) {
                    visibility = 8;
                } else {
                    visibility = 0;
                    searchView.i0.setVisibility(8);
                }
                searchView.k0.setVisibility(visibility);
                searchView.t();
                searchView.w();
                // The listener runs only when the new text differs from K0, which is assigned
                // after this block on every call. A null K0 never equals a CharSequence, so the
                // first change always reaches the listener.
                if (searchView.y0 != null && !TextUtils.equals(charSequence, searchView.K0)) {
                    SearchListener searchListener = searchView.y0;
                    // A null charSequence that differs from K0 throws NullPointerException here.
                    // The K0 assignment below throws for it as well, so callers must pass non-null
                    // text.
                    final String newText = charSequence.toString();
                    // Whatever is stored in y0 must be a SearchListenerHolder, or this cast throws
                    // ClassCastException.
                    final SearchListenerHolder searchListenerHolder = (SearchListenerHolder) searchListener;
                    // The fragment is read from the holder, so the listener's work can use the
                    // screen that owns it.
                    final Fragment fragment = searchListenerHolder.fragment;
                    // The body of searchListenerHolder.onQueryTextChange(newText) belongs here.
                }
                // This is recorded after the listener, so the comparison above always sees the
                // text from the previous call. Every filter branch ends in break, not return, so
                // this runs unless an exception was thrown.
                searchView.K0 = charSequence.toString();
                return;
        }
    }
}

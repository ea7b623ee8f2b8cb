/*
 * Turns each text change of a SearchView into a new adapter list for one tools fragment, chosen by
 * kind at construction. The listener reads the fragment's arrayList and arrayAdapter fields
 * directly, so both must be assigned before the SearchView can report text, and fragment must be
 * the class that kind expects. Matching runs inside the callback on every keystroke, so its cost
 * grows with the length of the list.
 */
package search;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import android.widget.Toast;
import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.applicationidentifiers.ApplicationIdentifiersFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.gs1countryprefixes.GS1CountryFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.isocountrycodes.ISOCountryFragment;
import gs1.GS1CountryItem;
import iso.ISOCountryItem;
import app.inventory.adapter.MultiTypeAdapter;
import app.result.adapter.BarcodeDataAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Search of the tools lists: kind 0 application identifiers (description or code), kind 1 GS1
 * prefixes (country or prefix), any other kind ISO codes (country, alpha-2, alpha-3 or numeric).
 * Every change filters the fragment's full list again, in its order; no match also shows a toast.
 * The same filtering stands inlined in SearchView's text watcher
 * (app/property/CheckDigitTextWatcherSearchView.java).
 */
public final class SearchListenerHolder implements SearchView.OnQueryTextListener {
    /**
     * Fixed at construction; it decides which fragment class fragment is cast to on every change.
     */
    public final int kind;
    /**
     * Used only through a cast, so a fragment of the wrong class fails with ClassCastException at
     * the first keystroke, not at construction.
     */
    public final Fragment fragment;

    public SearchListenerHolder(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Returning false leaves submission to the SearchView's default handling; the list already
     * reflects the text from the last change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Runs for each edit, clearing the field included; every call replaces the adapter's list,
     * even when the matches are the same as before.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Set in both branches of the per-item test before it is read, so its value never carries
        // over from one item to the next.
        boolean matches;
        // Holder kind 0 filters application identifiers, kind 1 GS1 country items, and
        // any other value ISO country items. fragment must be of the matching type.
        switch (kind) {
            // Every path in each case ends in break or a throw, so control never falls into the
            // next case; without a break, the next kind's cast would run on the same fragment and
            // throw.
            case 0:
                // Rejects a null newText before any work, with an exception naming the parameter.
                Intrinsics.checkNotNullParameter(newText, "newText");
                final ApplicationIdentifiersFragment applicationIdentifiersFragment = (ApplicationIdentifiersFragment) fragment;
                final ArrayList identifierMatches = new ArrayList();
                // The query and every field are lowercased with Locale.ROOT, so
                // matching does not change with the device language. After trimming, a
                // query of "  01 " becomes "01". An empty or blank query matches every
                // item, because every string contains the empty string, so clearing
                // the field restores the full list.
                String lowerIdentifierQuery = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerIdentifierQuery, "toLowerCase(...)");
                // Trimming strips only the ends: "0 1" keeps its inner space and so matches no
                // code written as 01.
                final String identifierQuery = StringsKt.trim(lowerIdentifierQuery).toString();
                // arrayList is read on each call, so a list swapped in on the fragment takes
                // effect at the next keystroke without touching this listener.
                List<? extends ApplicationIdentifier> identifiers = applicationIdentifiersFragment.arrayList;
                // arrayList must be set before the first keystroke. Otherwise this
                // throws UninitializedPropertyAccessException instead of showing an
                // empty result.
                if (identifiers == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    // Never reached: the helper above always throws, and this throw only closes
                    // the branch.
                    throw null;
                }

                // The result is rebuilt from the full arrayList on every change, so
                // deleting characters widens the matches again. Items keep their
                // source order.
                for (ApplicationIdentifier applicationIdentifier : identifiers) {
                    String description = applicationIdentifier.description;
                    Locale locale = Locale.ROOT;
                    String lowerDescription = description.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerDescription, "toLowerCase(...)");
                    // The description is tested first, with the code as a fallback; a
                    // hit on either keeps the item.
                    if (StringsKt.contains(lowerDescription, identifierQuery, false)) {
                        matches = true;
                    } else {
                        // The code is lowercased only when the description missed, so items
                        // matched by description skip this work.
                        String lowerCode = applicationIdentifier.code.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCode, "toLowerCase(...)");
                        matches = StringsKt.contains(lowerCode, identifierQuery, false);
                    }
                    if (matches) {
                        identifierMatches.add(applicationIdentifier);
                    }
                }
                // Both branches give the new list to the adapter. Only an empty result
                // also shows a short toast. The adapter holds this list instance,
                // which is created fresh on each call.
                if (identifierMatches.isEmpty()) {
                    BarcodeDataAdapter adapter = applicationIdentifiersFragment.arrayAdapter;
                    if (adapter != null) {
                        // For identifiers the list is assigned to items and refresh() is called
                        // afterwards, in that order; the GS1 and ISO kinds pass their list to
                        // setItems in one call.
                        adapter.items = identifierMatches;
                        adapter.refresh();
                        // A toast appears for each change that finds nothing, so typing "zzz"
                        // where "z" already finds nothing shows three toasts; requireContext
                        // throws IllegalStateException if the fragment is detached.
                        Toast.makeText(applicationIdentifiersFragment.requireContext(), R.string.search_no_results, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    BarcodeDataAdapter adapter = applicationIdentifiersFragment.arrayAdapter;
                    if (adapter != null) {
                        adapter.items = identifierMatches;
                        adapter.refresh();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }
            case 1:
                // The same null check as kind 0; the cast below requires a GS1CountryFragment.
                Intrinsics.checkNotNullParameter(newText, "newText");
                final GS1CountryFragment gs1CountryFragment = (GS1CountryFragment) fragment;
                final ArrayList gs1Matches = new ArrayList();
                String lowerGs1Query = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerGs1Query, "toLowerCase(...)");
                final String gs1Query = StringsKt.trim(lowerGs1Query).toString();
                ArrayList<GS1CountryItem> gs1Items = gs1CountryFragment.arrayList;
                if (gs1Items == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    throw null;
                }
                // GS1 items match on country name or prefix, using the same rules as
                // the identifier filter.
                for (GS1CountryItem gs1CountryItem : gs1Items) {
                    String gs1Country = gs1CountryItem.name;
                    Locale locale = Locale.ROOT;
                    String lowerCountry = gs1Country.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCountry, "toLowerCase(...)");
                    // A digit query such as "44" matches a range written "400 - 440" through the
                    // code fallback, because contains searches anywhere in the text, spaces and
                    // dash included.
                    if (StringsKt.contains(lowerCountry, gs1Query, false)) {
                        matches = true;
                    } else {
                        String lowerCode = gs1CountryItem.code.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCode, "toLowerCase(...)");
                        // Prefix ranges are compared as text, not as numbers: "410" lies between
                        // 400 and 440 but does not appear in "400 - 440", so it finds nothing.
                        matches = StringsKt.contains(lowerCode, gs1Query, false);
                    }
                    if (matches) {
                        gs1Matches.add(gs1CountryItem);
                    }
                }
                // setItems is called even with an empty list; the toast is the only
                // extra step.
                if (gs1Matches.isEmpty()) {
                    // As in kind 0, both branches need a non-null arrayAdapter and throw
                    // UninitializedPropertyAccessException otherwise.
                    MultiTypeAdapter adapter = gs1CountryFragment.arrayAdapter;
                    if (adapter != null) {
                        adapter.setItems(gs1Matches);
                        Toast.makeText(gs1CountryFragment.requireContext(), R.string.search_no_results, Toast.LENGTH_SHORT).show();
                        // break leaves the whole switch, not just the if, and goes straight to the
                        // return below.
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    MultiTypeAdapter adapter = gs1CountryFragment.arrayAdapter;
                    if (adapter != null) {
                        adapter.setItems(gs1Matches);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }
            default:
                // The same null check; any kind other than 0 or 1, negatives included, lands here
                // and needs an ISOCountryFragment.
                Intrinsics.checkNotNullParameter(newText, "newText");
                final ISOCountryFragment isoCountryFragment = (ISOCountryFragment) fragment;
                final ArrayList isoMatches = new ArrayList();
                String lowerIsoQuery = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerIsoQuery, "toLowerCase(...)");
                final String isoQuery = StringsKt.trim(lowerIsoQuery).toString();
                ArrayList<ISOCountryItem> isoItems = isoCountryFragment.arrayList;
                if (isoItems == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    throw null;
                }
                // ISO items are tested on country, alpha2Code, alpha3Code and
                // numericCode in that order, and the first hit stops the chain. For
                // example, the query "de" keeps an item whose country name lacks it
                // but whose alpha2Code contains it.
                for (ISOCountryItem isoCountryItem : isoItems) {
                    String isoCountry = isoCountryItem.name;
                    Locale locale = Locale.ROOT;
                    String lowerCountry = isoCountry.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCountry, "toLowerCase(...)");
                    if (StringsKt.contains(lowerCountry, isoQuery, false)) {
                        matches = true;
                    } else {
                        // A two-letter query can match an alpha2 code exactly, but it also keeps
                        // any item whose name contains those letters, so the result can include
                        // countries with a different alpha2.
                        String lowerAlpha2 = isoCountryItem.alpha2.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerAlpha2, "toLowerCase(...)");
                        if (StringsKt.contains(lowerAlpha2, isoQuery, false)) {
                            matches = true;
                        } else {
                            String lowerAlpha3 = isoCountryItem.alpha3.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerAlpha3, "toLowerCase(...)");
                            if (StringsKt.contains(lowerAlpha3, isoQuery, false)) {
                                matches = true;
                            } else {
                                String lowerCode = isoCountryItem.code.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerCode, "toLowerCase(...)");
                                // The numeric code is tested last; a query made only of digits
                                // matches one of the three other fields only if that field
                                // contains those digits.
                                matches = StringsKt.contains(lowerCode, isoQuery, false);
                            }
                        }
                    }
                    if (matches) {
                        isoMatches.add(isoCountryItem);
                    }
                }
                if (isoMatches.isEmpty()) {
                    MultiTypeAdapter adapter = isoCountryFragment.arrayAdapter;
                    if (adapter != null) {
                        adapter.setItems(isoMatches);
                        Toast.makeText(isoCountryFragment.requireContext(), R.string.search_no_results, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    MultiTypeAdapter adapter = isoCountryFragment.arrayAdapter;
                    if (adapter != null) {
                        adapter.setItems(isoMatches);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }

        }
        // Returning true reports the change as handled by this listener, whatever the kind or
        // result.
        return true;
    }
}

package search;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import android.widget.Toast;
import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.applicationidentifiers.ApplicationIdentifiersFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.gs1countryprefixes.GS1CountryFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.isocountrycodes.ISOCountryFragment;
import gs1.GS1CountryItem;
import iso.ISOCountryItem;
import app.inventory.ui2.MultiTypeAdapter;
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
 * onQueryTextChange is the first commit's own code, which it inlines into SearchView's text watcher
 * (app/property/CheckDigitTextWatcherSearchView.java).
 */
public final class SearchListenerHolder implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Fragment fragment;

    public SearchListenerHolder(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean matches;
        // Holder kind 0 filters application identifiers, kind 1 GS1 country items, and
        // any other value ISO country items. fragment must be of the matching type.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(newText, "newText");
                final ApplicationIdentifiersFragment applicationIdentifiersFragment = (ApplicationIdentifiersFragment) fragment;
                int identifierFlags = ApplicationIdentifiersFragment.NO_FLAGS;
                applicationIdentifiersFragment.getClass();
                final ArrayList arrayList = new ArrayList();
                // The query and every field are lowercased with Locale.ROOT, so
                // matching does not change with the device language. After trimming, a
                // query of "  01 " becomes "01". An empty or blank query matches every
                // item, because every string contains the empty string, so clearing
                // the field restores the full list.
                String lowerCase = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                final String identifierQuery = StringsKt.trim(lowerCase).toString();
                List<? extends ApplicationIdentifier> list = applicationIdentifiersFragment.arrayList;
                // arrayList must be set before the first keystroke. Otherwise this
                // throws UninitializedPropertyAccessException instead of showing an
                // empty result.
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    throw null;
                }

                // The result is rebuilt from the full arrayList on every change, so
                // deleting characters widens the matches again. Items keep their
                // source order.
                for (ApplicationIdentifier applicationIdentifier : list) {
                    String description = applicationIdentifier.description;
                    Locale locale = Locale.ROOT;
                    String lowerCase2 = description.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    // The description is tested first, with the code as a fallback; a
                    // hit on either keeps the item.
                    if (StringsKt.contains(lowerCase2, identifierQuery, false)) {
                        matches = true;
                    } else {
                        String lowerCase3 = applicationIdentifier.code.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                        matches = StringsKt.contains(lowerCase3, identifierQuery, false);
                    }
                    if (matches) {
                        arrayList.add(applicationIdentifier);
                    }
                }
                // Both branches give the new list to the adapter. Only an empty result
                // also shows a short toast. The adapter holds this list instance,
                // which is created fresh on each call.
                if (arrayList.isEmpty()) {
                    BarcodeDataAdapter barcodeDataAdapter = applicationIdentifiersFragment.arrayAdapter;
                    if (barcodeDataAdapter != null) {
                        barcodeDataAdapter.items = arrayList;
                        barcodeDataAdapter.refresh();
                        Toast.makeText(applicationIdentifiersFragment.requireContext(), 2131951943, 0).show();
                        // break leaves only the inner switch, so K0 is still updated
                        // after it.
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    BarcodeDataAdapter barcodeDataAdapter2 = applicationIdentifiersFragment.arrayAdapter;
                    if (barcodeDataAdapter2 != null) {
                        barcodeDataAdapter2.items = arrayList;
                        barcodeDataAdapter2.refresh();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }
            case 1:
                Intrinsics.checkNotNullParameter(newText, "newText");
                final GS1CountryFragment gS1CountryFragment = (GS1CountryFragment) fragment;
                int gs1Flags = GS1CountryFragment.initialPosition0;
                gS1CountryFragment.getClass();
                final ArrayList arrayList2 = new ArrayList();
                String lowerCase4 = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                final String gs1Query = StringsKt.trim(lowerCase4).toString();
                ArrayList<GS1CountryItem> arrayList3 = gS1CountryFragment.arrayList;
                if (arrayList3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    throw null;
                }
                // GS1 items match on country name or prefix, using the same rules as
                // the identifier filter.
                for (GS1CountryItem gS1CountryItem : arrayList3) {
                    String gs1Country = gS1CountryItem.name;
                    Locale locale2 = Locale.ROOT;
                    String lowerCase5 = gs1Country.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
                    if (StringsKt.contains(lowerCase5, gs1Query, false)) {
                        matches = true;
                    } else {
                        String lowerCase6 = gS1CountryItem.code.toLowerCase(locale2);
                        Intrinsics.checkNotNullExpressionValue(lowerCase6, "toLowerCase(...)");
                        matches = StringsKt.contains(lowerCase6, gs1Query, false);
                    }
                    if (matches) {
                        arrayList2.add(gS1CountryItem);
                    }
                }
                // setItems is called even with an empty list; the toast is the only
                // extra step.
                if (arrayList2.isEmpty()) {
                    MultiTypeAdapter multiTypeAdapter = gS1CountryFragment.arrayAdapter;
                    if (multiTypeAdapter != null) {
                        multiTypeAdapter.setItems(arrayList2);
                        Toast.makeText(gS1CountryFragment.requireContext(), 2131951943, 0).show();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    MultiTypeAdapter multiTypeAdapter2 = gS1CountryFragment.arrayAdapter;
                    if (multiTypeAdapter2 != null) {
                        multiTypeAdapter2.setItems(arrayList2);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }
            default:
                Intrinsics.checkNotNullParameter(newText, "newText");
                final ISOCountryFragment iSOCountryFragment = (ISOCountryFragment) fragment;
                int isoFlags = ISOCountryFragment.initialPosition0;
                iSOCountryFragment.getClass();
                final ArrayList arrayList4 = new ArrayList();
                String lowerCase7 = newText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase7, "toLowerCase(...)");
                final String isoQuery = StringsKt.trim(lowerCase7).toString();
                ArrayList<ISOCountryItem> arrayList5 = iSOCountryFragment.arrayList;
                if (arrayList5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayList");
                    throw null;
                }
                // ISO items are tested on country, alpha2Code, alpha3Code and
                // numericCode in that order, and the first hit stops the chain. For
                // example, the query "de" keeps an item whose country name lacks it
                // but whose alpha2Code contains it.
                for (ISOCountryItem iSOCountryItem : arrayList5) {
                    String isoCountry = iSOCountryItem.name;
                    Locale locale3 = Locale.ROOT;
                    String lowerCase8 = isoCountry.toLowerCase(locale3);
                    Intrinsics.checkNotNullExpressionValue(lowerCase8, "toLowerCase(...)");
                    if (StringsKt.contains(lowerCase8, isoQuery, false)) {
                        matches = true;
                    } else {
                        String lowerCase9 = iSOCountryItem.alpha2.toLowerCase(locale3);
                        Intrinsics.checkNotNullExpressionValue(lowerCase9, "toLowerCase(...)");
                        if (StringsKt.contains(lowerCase9, isoQuery, false)) {
                            matches = true;
                        } else {
                            String lowerCase10 = iSOCountryItem.alpha3.toLowerCase(locale3);
                            Intrinsics.checkNotNullExpressionValue(lowerCase10, "toLowerCase(...)");
                            if (StringsKt.contains(lowerCase10, isoQuery, false)) {
                                matches = true;
                            } else {
                                String lowerCase11 = iSOCountryItem.code.toLowerCase(locale3);
                                Intrinsics.checkNotNullExpressionValue(lowerCase11, "toLowerCase(...)");
                                matches = StringsKt.contains(lowerCase11, isoQuery, false);
                            }
                        }
                    }
                    if (matches) {
                        arrayList4.add(iSOCountryItem);
                    }
                }
                if (arrayList4.isEmpty()) {
                    MultiTypeAdapter multiTypeAdapter3 = iSOCountryFragment.arrayAdapter;
                    if (multiTypeAdapter3 != null) {
                        multiTypeAdapter3.setItems(arrayList4);
                        Toast.makeText(iSOCountryFragment.requireContext(), 2131951943, 0).show();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                } else {
                    MultiTypeAdapter multiTypeAdapter4 = iSOCountryFragment.arrayAdapter;
                    if (multiTypeAdapter4 != null) {
                        multiTypeAdapter4.setItems(arrayList4);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                        throw null;
                    }
                }

        }
        return true;
    }
}

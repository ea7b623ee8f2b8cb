package app.property;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.applicationidentifiers.ApplicationIdentifiersFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.gs1countryprefixes.GS1CountryFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.isocountrycodes.ISOCountryFragment;

import app.gs1.GS1CountryItem;
import app.iso.ISOCountryItem;
import app.query.SearchListenerHolder;
import app.ui.layout.LayoutHelpers;
import app.inventory.ui2.MultiTypeAdapter;
import app.result.adapter.BarcodeDataAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared TextWatcher whose behaviour depends on kind. Kind 0 expects target to be a SearchView,
 * and every other kind expects a CheckDigitFragment. A mismatched target fails with
 * ClassCastException on the first text change.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final int kind;

    public final Object target;

    public FilterTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Neither kind does any work after the change. Only the non-zero kinds reject a null
        // editable; kind 0 ignores the call entirely.
        int kind = this.kind;
        if (kind == 0) {
        } else {
            Intrinsics.checkNotNullParameter(editable, "editable");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Same pattern as afterTextChanged: there is no work before the change, and only the
        // non-zero kinds reject a null argument.
        int kind = this.kind;
        if (kind == 0) {
        } else {
            Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int visibility;
        boolean matches;
        final int kind = this.kind;
        Object target = this.target;
        // start2 is used only by the second trim in the check digit branch, which depends on it
        // starting at 0.
        int start2 = 0;
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) target;
                // L0 is refreshed from d0 first, so every call below in this branch runs after it
                // holds the current text.
                searchView.L0 = searchView.d0.getText();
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
                    final String newText = charSequence.toString();
                    // Whatever is stored in y0 must be a SearchListenerHolder, or this cast throws
                    // ClassCastException.
                    final SearchListenerHolder searchListenerHolder = (SearchListenerHolder) searchListener;
                    final Fragment fragment = searchListenerHolder.fragment;
                    // Holder kind 0 filters application identifiers, kind 1 GS1 country items, and
                    // any other value ISO country items. fragment must be of the matching type.
                    switch (searchListenerHolder.kind) {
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
                            List<ApplicationIdentifier> list = applicationIdentifiersFragment.arrayList;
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
                                    Toast.makeText(applicationIdentifiersFragment.d0(), 2131951943, 0).show();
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
                            int gs1Flags = GS1CountryFragment.NO_FLAGS;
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
                                String gs1Country = gS1CountryItem.country;
                                Locale locale2 = Locale.ROOT;
                                String lowerCase5 = gs1Country.toLowerCase(locale2);
                                Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
                                if (StringsKt.contains(lowerCase5, gs1Query, false)) {
                                    matches = true;
                                } else {
                                    String lowerCase6 = gS1CountryItem.prefix.toLowerCase(locale2);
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
                                    Toast.makeText(gS1CountryFragment.d0(), 2131951943, 0).show();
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
                            int isoFlags = ISOCountryFragment.NO_FLAGS;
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
                                String isoCountry = iSOCountryItem.country;
                                Locale locale3 = Locale.ROOT;
                                String lowerCase8 = isoCountry.toLowerCase(locale3);
                                Intrinsics.checkNotNullExpressionValue(lowerCase8, "toLowerCase(...)");
                                if (StringsKt.contains(lowerCase8, isoQuery, false)) {
                                    matches = true;
                                } else {
                                    String lowerCase9 = iSOCountryItem.alpha2Code.toLowerCase(locale3);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase9, "toLowerCase(...)");
                                    if (StringsKt.contains(lowerCase9, isoQuery, false)) {
                                        matches = true;
                                    } else {
                                        String lowerCase10 = iSOCountryItem.alpha3Code.toLowerCase(locale3);
                                        Intrinsics.checkNotNullExpressionValue(lowerCase10, "toLowerCase(...)");
                                        if (StringsKt.contains(lowerCase10, isoQuery, false)) {
                                            matches = true;
                                        } else {
                                            String lowerCase11 = iSOCountryItem.numericCode.toLowerCase(locale3);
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
                                    Toast.makeText(iSOCountryFragment.d0(), 2131951943, 0).show();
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
                }
                // This is recorded after the listener, so the comparison above always sees the
                // text from the previous call. Every filter branch ends in break, not return, so
                // this runs unless an exception was thrown.
                searchView.K0 = charSequence.toString();
                return;
            // Check digit branch. The new text is written to result as-is. It is replaced by
            // highlighted markup only when the trimmed screen text has an accepted length.
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                CheckDigitFragment checkDigitFragment = (CheckDigitFragment) target;
                ScreenTextView screenTextView = checkDigitFragment.screen;
                if (screenTextView != null) {
                    // This reads screen, not the charSequence argument, and processInput receives
                    // that text trimmed at both ends. Empty or all-blank text yields an empty
                    // string, because begin reaches the length while end stays at length - 1.
                    String screenText = screenTextView.getText().toString();
                    // Example: for "  123\n", the loop ends with begin 2 and end 4, giving "123".
                    int end = screenText.length() - 1;
                    boolean foundStart = false;
                    int begin = 0;
                    // Trims characters up to and including the space from both ends
                    while (begin <= end) {
                        char charAt = screenText.charAt(!foundStart ? begin : end);
                        boolean isBlank = Intrinsics.compare((int) charAt, 32) <= 0;
                        if (!foundStart) {
                            if (!isBlank) {
                                foundStart = true;
                            } else {
                                begin++;
                            }
                        } else {
                            if (!isBlank) {
                                break;
                            }
                            end--;
                        }
                    }
                    checkDigitFragment.processInput(screenText.subSequence(begin, end + 1).toString());
                    TextView textView = checkDigitFragment.result;
                    if (textView != null) {
                        // The raw text goes into result first. For lengths outside the accepted
                        // set it remains the final content.
                        textView.setText(charSequence.toString());
                        ScreenTextView screenTextView2 = checkDigitFragment.screen;
                        if (screenTextView2 != null) {
                            // screen is read again after processInput and the result update
                            // instead of reusing the first trimmed string. The trim itself is
                            // identical.
                            String screenText2 = screenTextView2.getText().toString();
                            int end2 = screenText2.length() - 1;
                            boolean foundStart2 = false;
                            while (start2 <= end2) {
                                boolean isBlank2 = Intrinsics.compare((int) screenText2.charAt(!foundStart2 ? start2 : end2), 32) <= 0;
                                if (!foundStart2) {
                                    if (!isBlank2) {
                                        foundStart2 = true;
                                    } else {
                                        start2++;
                                    }
                                } else {
                                    if (!isBlank2) {
                                        break;
                                    }
                                    end2--;
                                }
                            }
                            String digits = screenText2.subSequence(start2, end2 + 1).toString();
                            // Only these input lengths get a check digit shown
                            if (digits.length() == 7 || digits.length() == 11 || digits.length() == 12 || digits.length() == 13 || digits.length() == 17) {
                                // The five length branches differ only in the string resource set
                                // on comments. Each one sets resultlayout's background and the
                                // comments colour, enables copy and returns.
                                if (digits.length() == 7) {
                                    // The parts, in order, are the input, an opening font tag, the
                                    // calculated digit and a closing tag. Html.fromHtml renders
                                    // them so only the appended digit is coloured; seven input
                                    // digits, for example, display as eight characters.
                                    String html7 = LayoutHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView textView2 = checkDigitFragment.result;
                                    if (textView2 != null) {
                                        textView2.setText(Html.fromHtml(html7));
                                        TextView textView3 = checkDigitFragment.comments;
                                        if (textView3 != null) {
                                            textView3.setText(2131951747);
                                            View view = checkDigitFragment.resultlayout;
                                            if (view == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            view.setBackgroundResource(2131231039);
                                            TextView textView4 = checkDigitFragment.comments;
                                            if (textView4 != null) {
                                                textView4.setTextColor(checkDigitFragment.v().getColor(2131100344));
                                                View view2 = checkDigitFragment.copy;
                                                if (view2 != null) {
                                                    view2.setEnabled(true);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                    throw null;
                                                }
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("comments");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("result");
                                    throw null;
                                }
                                if (digits.length() == 11) {
                                    String html11 = LayoutHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView textView5 = checkDigitFragment.result;
                                    if (textView5 != null) {
                                        textView5.setText(Html.fromHtml(html11));
                                        TextView textView6 = checkDigitFragment.comments;
                                        if (textView6 != null) {
                                            textView6.setText(2131951743);
                                            View view3 = checkDigitFragment.resultlayout;
                                            if (view3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            view3.setBackgroundResource(2131231039);
                                            TextView textView7 = checkDigitFragment.comments;
                                            if (textView7 != null) {
                                                textView7.setTextColor(checkDigitFragment.v().getColor(2131100344));
                                                View view4 = checkDigitFragment.copy;
                                                if (view4 != null) {
                                                    view4.setEnabled(true);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                    throw null;
                                                }
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("comments");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("result");
                                    throw null;
                                }
                                if (digits.length() == 12) {
                                    String html12 = LayoutHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView textView8 = checkDigitFragment.result;
                                    if (textView8 != null) {
                                        textView8.setText(Html.fromHtml(html12));
                                        TextView textView9 = checkDigitFragment.comments;
                                        if (textView9 != null) {
                                            textView9.setText(2131951744);
                                            View view5 = checkDigitFragment.resultlayout;
                                            if (view5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            view5.setBackgroundResource(2131231039);
                                            TextView textView10 = checkDigitFragment.comments;
                                            if (textView10 != null) {
                                                textView10.setTextColor(checkDigitFragment.v().getColor(2131100344));
                                                View view6 = checkDigitFragment.copy;
                                                if (view6 != null) {
                                                    view6.setEnabled(true);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                    throw null;
                                                }
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("comments");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("result");
                                    throw null;
                                }
                                if (digits.length() == 13) {
                                    String html13 = LayoutHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView textView11 = checkDigitFragment.result;
                                    if (textView11 != null) {
                                        textView11.setText(Html.fromHtml(html13));
                                        TextView textView12 = checkDigitFragment.comments;
                                        if (textView12 != null) {
                                            textView12.setText(2131951745);
                                            View view7 = checkDigitFragment.resultlayout;
                                            if (view7 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            view7.setBackgroundResource(2131231039);
                                            TextView textView13 = checkDigitFragment.comments;
                                            if (textView13 != null) {
                                                textView13.setTextColor(checkDigitFragment.v().getColor(2131100344));
                                                View view8 = checkDigitFragment.copy;
                                                if (view8 != null) {
                                                    view8.setEnabled(true);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                    throw null;
                                                }
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("comments");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("result");
                                    throw null;
                                }
                                // Reached only for length 17, since the outer check admits no
                                // other remaining length.
                                String html17 = LayoutHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                TextView textView14 = checkDigitFragment.result;
                                if (textView14 != null) {
                                    textView14.setText(Html.fromHtml(html17));
                                    TextView textView15 = checkDigitFragment.comments;
                                    if (textView15 != null) {
                                        textView15.setText(2131951746);
                                        View view9 = checkDigitFragment.resultlayout;
                                        if (view9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                            throw null;
                                        }
                                        view9.setBackgroundResource(2131231039);
                                        TextView textView16 = checkDigitFragment.comments;
                                        if (textView16 != null) {
                                            textView16.setTextColor(checkDigitFragment.v().getColor(2131100344));
                                            View view10 = checkDigitFragment.copy;
                                            if (view10 != null) {
                                                view10.setEnabled(true);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                throw null;
                                            }
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("comments");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("result");
                                throw null;
                            }
                            // Lengths outside the accepted set stop here without touching
                            // comments, resultlayout or copy, so those keep whatever state they
                            // already had.
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
                // A null screen skips processInput and leaves result untouched.
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
        }
    }
}

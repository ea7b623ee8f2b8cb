/*
 * Reacts to edits on the check-digit screen. It trims the text of the fragment's screen field,
 * passes that text to updateResult and writes the raw new text into result. When the trimmed text
 * is 7, 11, 12, 13 or 17 characters long, it then redraws result with the calculated digit
 * appended in colour, sets the matching explanation string, marks resultlayout and comments as
 * valid and enables copy. All state lives in the CheckDigitFragment given as target, and each view
 * field is read from it at the moment of use. A null field ends the call with an
 * uninitialized-property exception after the updates made before it; the before and after
 * callbacks only check their argument for null.
 */
package app.property;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment;

import app.ui.layout.StringHelpers;


import kotlin.jvm.internal.Intrinsics;

/**
 * The check-digit screen's TextWatcher (kind 1); target must be a CheckDigitFragment. Kind 0,
 * SearchView's own watcher, is kept out of the build in CheckDigitTextWatcherSearchView.
 */
public final class CheckDigitTextWatcher implements TextWatcher {
    /**
     * Only the before and after callbacks look at this value: 0 skips their null checks.
     */
    public final int kind;

    /**
     * Cast to CheckDigitFragment only inside onTextChanged, so a target of another type fails with
     * ClassCastException on the first onTextChanged call, not at construction.
     */
    public final Object target;

    /**
     * Stores both arguments as given; nothing is checked until a callback runs.
     */
    public CheckDigitTextWatcher(int kind, Object target) {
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
            // checkNotNullParameter throws when editable is null and names the parameter in its
            // message; a non-null value passes with no further effect.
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
            // The same check for charSequence; start, count and after are never read.
            Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        final int kind = this.kind;
        Object target = this.target;
        // start2 is used only by the second trim in the check digit branch, which depends on it
        // starting at 0.
        int start2 = 0;
        // The switch has only a default label, so every kind, 0 included, runs this branch.
        switch (kind) {
            // Check digit branch. The new text is written to result as-is. It is replaced by
            // highlighted markup only when the trimmed screen text has an accepted length.
            default:
                // The message names "s", not charSequence. A null argument throws here, before any
                // view of the fragment is read, even though the trim below works on screen's text.
                Intrinsics.checkNotNullParameter(charSequence, "s");
                CheckDigitFragment checkDigitFragment = (CheckDigitFragment) target;
                // View fields are read from the fragment at each point of use rather than kept in
                // one local, so a later read can see a different value from an earlier one.
                EditText screenView = checkDigitFragment.screen;
                if (screenView != null) {
                    // This reads screen, not the charSequence argument, and updateResult receives
                    // that text trimmed at both ends. Empty or all-blank text yields an empty
                    // string, because begin reaches the length while end stays at length - 1.
                    String screenText = screenView.getText().toString();
                    // Example: for "  123\n", the loop ends with begin 2 and end 4, giving "123".
                    int end = screenText.length() - 1;
                    // foundStart splits the loop into two phases: first begin moves right past
                    // blanks, then, after the first non-blank character, end moves left instead.
                    boolean foundStart = false;
                    // begin and end are inclusive bounds of the kept text; subSequence later takes
                    // begin up to end + 1.
                    int begin = 0;
                    // Trims characters up to and including the space from both ends
                    while (begin <= end) {
                        // The phase decides which end is inspected, so one loop serves both ends.
                        char c = screenText.charAt(!foundStart ? begin : end);
                        // compare returns zero or less for codes up to 32: a tab (9) or newline
                        // (10) counts as blank, but a non-breaking space (160) does not and stays
                        // in the text.
                        boolean isBlank = Intrinsics.compare((int) c, 32) <= 0;
                        if (!foundStart) {
                            if (!isBlank) {
                                foundStart = true;
                            } else {
                                begin++;
                            }
                        } else {
                            if (!isBlank) {
                                // A non-blank character at end finishes the trim.
                                break;
                            }
                            // Drops one trailing blank. Once the start is found, the character at
                            // begin is non-blank, so end stops on it at the latest and never
                            // passes begin.
                            end--;
                        }
                    }
                    // Called before result is null-checked, so updateResult runs even on calls
                    // that later throw for a null result.
                    checkDigitFragment.updateResult(screenText.subSequence(begin, end + 1).toString());
                    TextView rawResultView = checkDigitFragment.result;
                    if (rawResultView != null) {
                        // The raw text goes into result first. For lengths outside the accepted
                        // set it remains the final content.
                        rawResultView.setText(charSequence.toString());
                        EditText rereadScreenView = checkDigitFragment.screen;
                        if (rereadScreenView != null) {
                            // screen is read again after updateResult and the result update
                            // instead of reusing the first trimmed string. The trim itself is
                            // identical.
                            String screenText2 = rereadScreenView.getText().toString();
                            // start2 still holds 0 from the top of the method, and the same
                            // two-phase trim runs on the newly read text.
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
                            // For example, screen text " 1234567 " trims to "1234567" (length 7)
                            // and takes the first branch below, while "12345678" (length 8) takes
                            // none.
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
                                    String html7 = StringHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    // The length test admits any characters, so a seven-character
                                    // text such as "12a4567" also reaches calculateCheckDigit;
                                    // what happens to non-digits depends on that method.
                                    TextView resultView = checkDigitFragment.result;
                                    if (resultView != null) {
                                        // Overwrites the raw text set earlier in the same call, so
                                        // for accepted lengths result ends the call holding only
                                        // this styled text.
                                        resultView.setText(Html.fromHtml(html7));
                                        // A null comments here throws after result already shows
                                        // the highlighted digit, leaving resultlayout and copy
                                        // unchanged.
                                        TextView explanationView = checkDigitFragment.comments;
                                        if (explanationView != null) {
                                            // Seven input characters select check_gtin8; the later
                                            // branches use check_gtin12, check_gtin13,
                                            // check_gtin14 and check_sscc for 11, 12, 13 and 17
                                            // characters.
                                            explanationView.setText(R.string.check_gtin8);
                                            View resultLayout = checkDigitFragment.resultlayout;
                                            // resultlayout is checked the other way round,
                                            // throwing first and falling through when present, but
                                            // the outcome matches the checks on the other views.
                                            if (resultLayout == null) {
                                                // Throwing here leaves the result and comments text
                                                // already updated, while the background, colour and
                                                // copy keep their old state.
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            // The valid background and colour are applied on every
                                            // accepted change, even when they are already set.
                                            resultLayout.setBackgroundResource(R.drawable.background_layout_valid);
                                            // comments is read a second time instead of reusing
                                            // explanationView; both reads must see a non-null
                                            // view, or the call throws.
                                            TextView commentsView = checkDigitFragment.comments;
                                            if (commentsView != null) {
                                                // The colour is looked up through the fragment's
                                                // resources on every accepted change.
                                                commentsView.setTextColor(checkDigitFragment.getResources().getColor(R.color.colorValid));
                                                View copyButton = checkDigitFragment.copy;
                                                if (copyButton != null) {
                                                    // This watcher only ever enables copy; nothing in it
                                                    // turns copy off.
                                                    copyButton.setEnabled(true);
                                                    // Returning here skips the remaining length tests,
                                                    // which the final length-17 code relies on.
                                                    return;
                                                } else {
                                                    // Reached when copy is null; by then result,
                                                    // comments, background and colour have all been
                                                    // updated.
                                                    Intrinsics.throwUninitializedPropertyAccessException("copy");
                                                    throw null;
                                                }
                                            }
                                            // Reached when the second read of comments is null
                                            // even though the first read succeeded.
                                            Intrinsics.throwUninitializedPropertyAccessException("comments");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("comments");
                                        throw null;
                                    }
                                    // Reached only when result, which was non-null when the raw
                                    // text was written, is null on this later read.
                                    Intrinsics.throwUninitializedPropertyAccessException("result");
                                    throw null;
                                }
                                // Entered only when the length-7 test failed, since that branch
                                // always returns or throws.
                                if (digits.length() == 11) {
                                    // For "12345678901" the markup is those eleven characters
                                    // followed by the calculated digit inside the font tags.
                                    String html11 = StringHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView resultView = checkDigitFragment.result;
                                    if (resultView != null) {
                                        resultView.setText(Html.fromHtml(html11));
                                        TextView explanationView = checkDigitFragment.comments;
                                        if (explanationView != null) {
                                            explanationView.setText(R.string.check_gtin12);
                                            View resultLayout = checkDigitFragment.resultlayout;
                                            if (resultLayout == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            resultLayout.setBackgroundResource(R.drawable.background_layout_valid);
                                            TextView commentsView = checkDigitFragment.comments;
                                            if (commentsView != null) {
                                                commentsView.setTextColor(checkDigitFragment.getResources().getColor(R.color.colorValid));
                                                View copyButton = checkDigitFragment.copy;
                                                if (copyButton != null) {
                                                    copyButton.setEnabled(true);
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
                                // For "123456789012", result shows those twelve characters plus
                                // the calculated digit, thirteen in all.
                                if (digits.length() == 12) {
                                    String html12 = StringHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView resultView = checkDigitFragment.result;
                                    if (resultView != null) {
                                        resultView.setText(Html.fromHtml(html12));
                                        TextView explanationView = checkDigitFragment.comments;
                                        if (explanationView != null) {
                                            explanationView.setText(R.string.check_gtin13);
                                            View resultLayout = checkDigitFragment.resultlayout;
                                            if (resultLayout == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            resultLayout.setBackgroundResource(R.drawable.background_layout_valid);
                                            TextView commentsView = checkDigitFragment.comments;
                                            if (commentsView != null) {
                                                commentsView.setTextColor(checkDigitFragment.getResources().getColor(R.color.colorValid));
                                                View copyButton = checkDigitFragment.copy;
                                                if (copyButton != null) {
                                                    copyButton.setEnabled(true);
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
                                // Thirteen characters: the last branch tested before the
                                // unconditional length-17 code.
                                if (digits.length() == 13) {
                                    String html13 = StringHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                    TextView resultView = checkDigitFragment.result;
                                    if (resultView != null) {
                                        resultView.setText(Html.fromHtml(html13));
                                        TextView explanationView = checkDigitFragment.comments;
                                        if (explanationView != null) {
                                            explanationView.setText(R.string.check_gtin14);
                                            View resultLayout = checkDigitFragment.resultlayout;
                                            if (resultLayout == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                                throw null;
                                            }
                                            resultLayout.setBackgroundResource(R.drawable.background_layout_valid);
                                            TextView commentsView = checkDigitFragment.comments;
                                            if (commentsView != null) {
                                                commentsView.setTextColor(checkDigitFragment.getResources().getColor(R.color.colorValid));
                                                View copyButton = checkDigitFragment.copy;
                                                if (copyButton != null) {
                                                    copyButton.setEnabled(true);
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
                                String html17 = StringHelpers.concatStrings4(digits, "<font color='#FF5722'>", String.valueOf(checkDigitFragment.calculateCheckDigit(digits)), "</font>");
                                // html17 is built before any view is checked, as in every branch,
                                // so calculateCheckDigit runs even when result turns out to be
                                // null.
                                TextView resultView = checkDigitFragment.result;
                                if (resultView != null) {
                                    resultView.setText(Html.fromHtml(html17));
                                    TextView explanationView = checkDigitFragment.comments;
                                    if (explanationView != null) {
                                        // check_sscc goes with seventeen characters, the longest
                                        // accepted input; an eighteen-character text matches no
                                        // branch.
                                        explanationView.setText(R.string.check_sscc);
                                        View resultLayout = checkDigitFragment.resultlayout;
                                        if (resultLayout == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("resultlayout");
                                            throw null;
                                        }
                                        resultLayout.setBackgroundResource(R.drawable.background_layout_valid);
                                        TextView commentsView = checkDigitFragment.comments;
                                        if (commentsView != null) {
                                            commentsView.setTextColor(checkDigitFragment.getResources().getColor(R.color.colorValid));
                                            View copyButton = checkDigitFragment.copy;
                                            if (copyButton != null) {
                                                copyButton.setEnabled(true);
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
                        // Reached when screen is null on the second read; result then keeps the
                        // raw text written above.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // Reached when result is null; updateResult has already run with the trimmed
                    // text.
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
                // A null screen skips updateResult and leaves result untouched.
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                // throwUninitializedPropertyAccessException always throws, so this throw null
                // never executes; it only tells the compiler that the branch ends.
                throw null;
        }
    }
}

package app.property;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment;

import app.ui.layout.LayoutHelpers;


import kotlin.jvm.internal.Intrinsics;

/**
 * The check-digit screen's TextWatcher (kind 1); target must be a CheckDigitFragment. Kind 0,
 * SearchView's own watcher, is kept out of the build in FilterTextWatcherSearchView.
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
        final int kind = this.kind;
        Object target = this.target;
        // start2 is used only by the second trim in the check digit branch, which depends on it
        // starting at 0.
        int start2 = 0;
        switch (kind) {
            // Check digit branch. The new text is written to result as-is. It is replaced by
            // highlighted markup only when the trimmed screen text has an accepted length.
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                CheckDigitFragment checkDigitFragment = (CheckDigitFragment) target;
                EditText screenTextView = checkDigitFragment.screen;
                if (screenTextView != null) {
                    // This reads screen, not the charSequence argument, and updateResult receives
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
                    checkDigitFragment.updateResult(screenText.subSequence(begin, end + 1).toString());
                    TextView textView = checkDigitFragment.result;
                    if (textView != null) {
                        // The raw text goes into result first. For lengths outside the accepted
                        // set it remains the final content.
                        textView.setText(charSequence.toString());
                        EditText screenTextView2 = checkDigitFragment.screen;
                        if (screenTextView2 != null) {
                            // screen is read again after updateResult and the result update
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
                                                textView4.setTextColor(checkDigitFragment.getResources().getColor(2131100344));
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
                                                textView7.setTextColor(checkDigitFragment.getResources().getColor(2131100344));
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
                                                textView10.setTextColor(checkDigitFragment.getResources().getColor(2131100344));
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
                                                textView13.setTextColor(checkDigitFragment.getResources().getColor(2131100344));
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
                                            textView16.setTextColor(checkDigitFragment.getResources().getColor(2131100344));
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
                // A null screen skips updateResult and leaves result untouched.
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
        }
    }
}

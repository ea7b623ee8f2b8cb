/*
 * t reports whether the given spannable is a PrecomputedText instance; null gives false.
 */
package emoji;

import android.text.PrecomputedText;
import android.text.Spannable;

public final class PrecomputedTextChecker extends D0.b_2 {
    @Override
    public final boolean t(Spannable spannable) {
        return spannable instanceof PrecomputedText;
    }

}

/*
 * Steps a decimal-places count shown in a TextView: direction 0 increments it, and any other value
 * decrements it. The count is parsed from the text each click, so a non-integer text throws.
 */
package ui.settings

import android.view.View
import android.widget.TextView
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddCouponCodeFragment
import kotlin.jvm.internal.Ref

class CouponStepListener(
    val decimalPlaces: Ref.IntRef,
    val valueView: TextView,
    val fragment: AddCouponCodeFragment,
    val direction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.run {
        when (direction) {
            0 -> {
                // The Ref keeps the unclamped value while only the text is clamped, e.g. text at
                // max 4 gives element 5 but shows "4".
                decimalPlaces.element = valueView.text.toString().toInt()
                    .inc()
                valueView.text = decimalPlaces.element
                    .coerceAtMost(maxDecPoints).toString()
            }

            else -> {
                decimalPlaces.element = (valueView.text.toString().toInt())
                    .dec()
                valueView.text = decimalPlaces.element
                    .coerceAtLeast(minDecPoints).toString()
            }
        }
    }
}

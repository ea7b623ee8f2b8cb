package app.inventory.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddCouponCodeFragment
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddVarMeasureCodeFragment
import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment

/**
 * Button actions by kind: 4 adds a coupon prefix row, 5 a variable-measure prefix row (both with
 * the editor's defaults), 6 copies the number with its check digit (the button is enabled only
 * when the number is complete).
 */
class ActionClickListener(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> (owner as AddCouponCodeFragment).run { addCouponRow(defaultPrefix, defaultDecPoints) }
            5 -> (owner as AddVarMeasureCodeFragment).run { addVarMeasureRow(defaultPrefix, defaultDecPoints) }
            6 -> {
                val fragment = owner as CheckDigitFragment
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Check digit", fragment.result.text.toString()))
            }
        }
    }
}

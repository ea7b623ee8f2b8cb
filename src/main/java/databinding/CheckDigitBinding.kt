package databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of fragment_check_digit, in the order CheckDigitFragment passes them; `resultLayout` is
 * result_layout, and `rootLayout` the root again.
 */
class CheckDigitBinding(
    val root: ConstraintLayout,
    val screenInput: TextInputEditText,
    val digitButton0: Button,
    val digitButton1: Button,
    val digitButton2: Button,
    val digitButton3: Button,
    val digitButton4: Button,
    val digitButton5: Button,
    val digitButton6: Button,
    val digitButton7: Button,
    val digitButton8: Button,
    val digitButton9: Button,
    val clearButton: Button,
    val eraseButton: Button,
    val copyButton: Button,
    val resultLayout: LinearLayout,
    val rootLayout: ConstraintLayout,
    val comments: TextView,
    val summary: TextView,
    val screenInputLayout: TextInputLayout
)

/*
 * Provides a keypad screen for entering digits and computing a check digit through the checkDigit
 * string extension. onCreateView inflates the layout, verifies every required child and wraps them
 * in CheckDigitBinding. onViewCreated then asks the interstitial ad launcher to show an ad,
 * passing a BindingFactory built from this fragment. onClick edits the screen field,
 * calculateCheckDigit checks the license before computing, and updateResult switches the result
 * area to its error style. The view fields read by onClick and updateResult are lateinit and throw
 * if read before they are assigned.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit

import databinding.CheckDigitBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.inventory.ui.BindingFactory
import app.startup.LicenseValidator
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import barcode.util.checkDigit

class CheckDigitFragment : Fragment(), View.OnClickListener {

    /**
     * Built in onCreateView from the looked-up views. The root ConstraintLayout fills two of its
     * constructor slots.
     */
    lateinit var binding: CheckDigitBinding
    lateinit var comments: TextView
    lateinit var result: TextView
    lateinit var screen: EditText
    lateinit var resultlayout: LinearLayout

    /**
     * onClick matches on view IDs, not on these fields, to decide which digit to append.
     */
    lateinit var digitButton0: Button
    lateinit var digitButton1: Button
    lateinit var digitButton2: Button
    lateinit var digitButton3: Button
    lateinit var digitButton4: Button
    lateinit var digitButton5: Button
    lateinit var digitButton6: Button
    lateinit var digitButton7: Button
    lateinit var digitButton8: Button
    lateinit var digitButton9: Button
    lateinit var clearButton: Button
    lateinit var eraseButton: Button
    lateinit var copy: Button

    /**
     * Both are resolved lazily by Koin. The validator is looked up on the first
     * calculateCheckDigit call, and the ad launcher is looked up in onViewCreated.
     */
    val settingsLazy: Lazy<LicenseValidator> = inject()
    val adLauncherLazy: Lazy<InterstitialAdLauncher> = inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching, so no container layout params apply to
        // the root.
        val view = layoutInflater.inflate(R.layout.fragment_check_digit, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val screenView = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.screen)
            ?: missingView(R.id.screen)
        val button0 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_0)
            ?: missingView(R.id.digit_button_0)
        val button1 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_1)
            ?: missingView(R.id.digit_button_1)
        val button2 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_2)
            ?: missingView(R.id.digit_button_2)
        val button3 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_3)
            ?: missingView(R.id.digit_button_3)
        val button4 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_4)
            ?: missingView(R.id.digit_button_4)
        val button5 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_5)
            ?: missingView(R.id.digit_button_5)
        val button6 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_6)
            ?: missingView(R.id.digit_button_6)
        val button7 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_7)
            ?: missingView(R.id.digit_button_7)
        val button8 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_8)
            ?: missingView(R.id.digit_button_8)
        val button9 = ViewBindings.findChildViewById<Button>(view, R.id.digit_button_9)
            ?: missingView(R.id.digit_button_9)
        val clearView = ViewBindings.findChildViewById<Button>(view, R.id.clear_button)
            ?: missingView(R.id.clear_button)
        val removeView = ViewBindings.findChildViewById<Button>(view, R.id.remove_button)
            ?: missingView(R.id.remove_button)
        // The digits layout is only checked for presence and is not passed to the binding.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.digits_layout)
            ?: missingView(R.id.digits_layout)
        val copyView = ViewBindings.findChildViewById<Button>(view, R.id.copy_button)
            ?: missingView(R.id.copy_button)
        val resultView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.result_layout)
            ?: missingView(R.id.result_layout)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val commentsView = ViewBindings.findChildViewById<TextView>(view, R.id.text_comments)
            ?: missingView(R.id.text_comments)
        val summaryView = ViewBindings.findChildViewById<TextView>(view, R.id.text_summary)
            ?: missingView(R.id.text_summary)
        val screenLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.screen_layout)
            ?: missingView(R.id.screen_layout)
        binding = CheckDigitBinding(
            root, screenView, button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, clearView, removeView, copyView, resultView,
            root, commentsView, summaryView, screenLayout
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // This runs on every view creation, including after the view is recreated, and each time
        // it builds a new BindingFactory holding this fragment.
        adLauncherLazy.value.showAd(BindingFactory(7, this))
    }

    /**
     * Returns the check digit for the entered digits, as produced by checkDigit.
     */
    fun calculateCheckDigit(value: String): Char {

        // The license check runs first on every call. The input goes unchanged to checkDigit,
        // which alone decides how lengths and non-digit characters are handled.
        settingsLazy.value.result.checkLicense()
        return value.checkDigit()
    }

    // Marks the input as invalid; only empty or wrongly sized input gets an explanation
    fun updateResult(screenText: String) {
        // Example: an empty screen shows the scan-digit message, length 5 shows the length
        // message, and lengths 7, 11, 12, 13 or 17 leave the current comment text as it is.
        when(screenText.length) {
            0 -> comments.text = getString(R.string.comments_scan_digit)
            7, 11, 12, 13, 17 -> {}
            else -> comments.text = getString(R.string.comments_scan_length)
        }
        // Every length, including those listed above, reaches these steps: error background, red
        // comment text and a disabled copy button.
        resultlayout.setBackgroundResource(R.drawable.background_layout_error)
        comments.setTextColor(resources.getColor(R.color.colorRed))
        copy.isEnabled = false
    }

    /**
     * Each digit button rebuilds the whole screen string with the digit appended. For example,
     * text 12 followed by button 3 gives 123. IDs not listed here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.digit_button_0 -> {
                screen.setText("${screen.text}0")
            }
            R.id.digit_button_1 -> {
                screen.setText("${screen.text}1")
            }
            R.id.digit_button_2 -> {
                screen.setText("${screen.text}2")
            }
            R.id.digit_button_3 -> {
                screen.setText("${screen.text}3")
            }
            R.id.digit_button_4 -> {
                screen.setText("${screen.text}4")
            }
            R.id.digit_button_5 -> {
                screen.setText("${screen.text}5")
            }
            R.id.digit_button_6 -> {
                screen.setText("${screen.text}6")
            }
            R.id.digit_button_7 -> {
                screen.setText("${screen.text}7")
            }
            R.id.digit_button_8 -> {
                screen.setText("${screen.text}8")
            }
            R.id.digit_button_9 -> {
                screen.setText("${screen.text}9")
            }
            // Clears the field whatever its current length.
            R.id.clear_button -> screen.setText("")
            // On an empty field nothing changes. Otherwise the field keeps characters 0 through
            // length minus 2, so 4006 becomes 400.
            R.id.remove_button -> if (screen.text!!.length != 0 && screen.text != null) screen.setText(
                TextUtils.substring(screen.text, 0, screen.text!!.length - 1)
            )
        }
    }
}

/*
 * Builds the view binding or view wiring for one of several fragments, chosen by an integer kind
 * fixed at construction; the object is a no-argument function, so callers invoke it to get the
 * result. Kinds 0 to 5 inflate a layout with no parent, look up each required child in a fixed
 * order and wrap the found views in the matching binding class, throwing with the name of the
 * first absent id. Kind 6 and every other value use the fragment's existing binding, copy views
 * into fragment fields, attach adapters and listeners, and return Unit.
 */
package app.inventory.ui

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.AddItemFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment
import com.raldevex.gs1barcodescanner.ui.fragments.tools.checkdigit.CheckDigitFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import app.result.adapter.BarcodeItemAdapter
import app.property.CheckDigitTextWatcher
import app.databinding.AddItemBinding
import app.databinding.FilterSheetBinding
import app.databinding.SpreadBinding
import app.databinding.SpreadListBinding
import app.databinding.TemplateBinding
import app.databinding.TemplateListBinding

/**
 * The fragment is cast to the class its kind expects, so a mismatch such as kind 3 with a
 * TemplateFragment fails with ClassCastException before any layout is inflated.
 */
class BindingFactory(
    val kind: Int,
    val fragment: Fragment
) : () -> Any {
    /**
     * Kinds 0 to 5 return a binding object; 6 and any other integer, including negatives or 7,
     * return Unit, since the else branch handles every value not listed.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = fragment as AddItemFragment
                // Inflating with a null parent and attachToRoot false leaves the root unattached,
                // so whoever receives the binding must add its root to the view hierarchy.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_add_item, null, false)
                // id of the first required child that is missing
                var missingId = R.id.Button_addCandidate
                // Each lookup leaves the apply block on null with missingId still naming that id;
                // when all are found, return@invoke exits the whole function, so the throw after
                // this block runs only for an absent child.
                view.apply {
                    val doneButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_addCandidate) ?: return@apply
                    missingId = R.id.Button_cancel
                    val cancelButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_cancel) ?: return@apply
                    missingId = R.id.LinearLayout_bottomSpace
                    // The bottom space and the scroll wrapper are checked only for presence and
                    // are not passed to the binding.
                    ViewBindings.findChildViewById<LinearLayout>(this, R.id.LinearLayout_bottomSpace) ?: return@apply
                    missingId = R.id.LinearLayout_selector
                    val itemsLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.LinearLayout_selector) ?: return@apply
                    missingId = R.id.ScrollView_wrapper
                    ViewBindings.findChildViewById<ScrollView>(this, R.id.ScrollView_wrapper) ?: return@apply
                    // The root must be a RelativeLayout; another root type fails with
                    // ClassCastException rather than the absent-view error.
                    return@invoke AddItemBinding(this as RelativeLayout, doneButton, cancelButton, itemsLayout)
                }
                // getResourceName yields the full package:type/entry name, so for an absent cancel
                // button the message ends with id/Button_cancel.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val fragment = fragment as FilterSheetFragment
                val view = fragment.layoutInflater.inflate(R.layout.modal_filter, null, false)
                // The filter sheet checks the same ids in the same order as kind 0 and passes the
                // first button as its filter button.
                var missingId = R.id.Button_addCandidate
                view.apply {
                    val filterButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_addCandidate) ?: return@apply
                    missingId = R.id.Button_cancel
                    val cancelButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_cancel) ?: return@apply
                    missingId = R.id.LinearLayout_bottomSpace
                    ViewBindings.findChildViewById<LinearLayout>(this, R.id.LinearLayout_bottomSpace) ?: return@apply
                    missingId = R.id.LinearLayout_selector
                    val itemsLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.LinearLayout_selector) ?: return@apply
                    missingId = R.id.ScrollView_wrapper
                    ViewBindings.findChildViewById<ScrollView>(this, R.id.ScrollView_wrapper) ?: return@apply
                    return@invoke FilterSheetBinding(this as RelativeLayout, filterButton, cancelButton, itemsLayout)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                val fragment = fragment as SpreadFragment
                val view = fragment.layoutInflater.inflate(R.layout.fragment_spread, null, false)
                // Checked in this order: edit button, save button, progress bar, list; if both
                // buttons are absent, only the edit button is reported.
                var missingId = R.id.FloatingActionButton_spreadEdit
                view.apply {
                    val actionButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(this, R.id.FloatingActionButton_spreadEdit) ?: return@apply
                    missingId = R.id.FloatingActionButton_spreadSave
                    val secondaryButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(this, R.id.FloatingActionButton_spreadSave) ?: return@apply
                    missingId = R.id.ProgressBar_status
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.ProgressBar_status) ?: return@apply
                    missingId = R.id.RecyclerView_spreadSpots
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.RecyclerView_spreadSpots) ?: return@apply
                    return@invoke SpreadBinding(this as ConstraintLayout, actionButton, secondaryButton, progressBar, recyclerView)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            3 -> {
                val fragment = fragment as SpreadListFragment
                val view = fragment.layoutInflater.inflate(R.layout.fragment_spread_list, null, false)
                var missingId = R.id.FloatingActionButton_addSpread
                view.apply {
                    val button = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(this, R.id.FloatingActionButton_addSpread) ?: return@apply
                    // The empty-list text here uses TextView_defaultMessage, while the template
                    // list in kind 5 uses a different id.
                    missingId = R.id.TextView_defaultMessage
                    val defaultMessage = ViewBindings.findChildViewById<TextView>(this, R.id.TextView_defaultMessage) ?: return@apply
                    missingId = R.id.ProgressBar_status
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.ProgressBar_status) ?: return@apply
                    missingId = R.id.RecyclerView_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.RecyclerView_list) ?: return@apply
                    return@invoke SpreadListBinding(this as ConstraintLayout, button, defaultMessage, progressBar, recyclerView)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> {
                val fragment = fragment as TemplateFragment
                val view = fragment.layoutInflater.inflate(R.layout.fragment_template, null, false)
                var missingId = R.id.Button_addCandidate
                view.apply {
                    val addButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_addCandidate) ?: return@apply
                    missingId = R.id.Button_cancel
                    val cancelButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_cancel) ?: return@apply
                    // The view with id Button_template3 becomes the save button, and the id
                    // FlexboxLayout_validators is typed as a RecyclerView holding the field list.
                    missingId = R.id.Button_template3
                    val saveButton = ViewBindings.findChildViewById<Button>(this, R.id.Button_template3) ?: return@apply
                    missingId = R.id.FlexboxLayout_validators
                    val fieldList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.FlexboxLayout_validators) ?: return@apply
                    missingId = R.id.ProgressBar_status
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.ProgressBar_status) ?: return@apply
                    return@invoke TemplateBinding(this as ConstraintLayout, addButton, cancelButton, saveButton, fieldList, progressBar)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            5 -> {
                val fragment = fragment as TemplateListFragment
                val view = fragment.layoutInflater.inflate(R.layout.fragment_template_list, null, false)
                var missingId = R.id.FloatingActionButton_addTemplate
                view.apply {
                    val button = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(this, R.id.FloatingActionButton_addTemplate) ?: return@apply
                    missingId = R.id.TextView_defaultTemplateMessage
                    val defaultMessage = ViewBindings.findChildViewById<TextView>(this, R.id.TextView_defaultTemplateMessage) ?: return@apply
                    missingId = R.id.ProgressBar_status
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.ProgressBar_status) ?: return@apply
                    missingId = R.id.RecyclerView_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.RecyclerView_list) ?: return@apply
                    return@invoke TemplateListBinding(this as ConstraintLayout, button, defaultMessage, progressBar, recyclerView)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6 -> {
                val fragment = fragment as ResultFragment
                // Kind 6 inflates nothing: it reads the fragment's existing binding, so that
                // binding has to be set before this runs.
                val binding = fragment.binding
                fragment.recyclerView = binding.recyclerView as RecyclerView
                // Fixed size lets the list skip resizing itself when adapter contents change.
                fragment.recyclerView.setHasFixedSize(true)
                val layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false)
                // The adapter receives whatever parser the shared view model holds at this moment.
                val parser = fragment.sharedViewModel.value.parserHolder.result
                fragment.resultAdapter = BarcodeItemAdapter(fragment.requireContext(), fragment, parser)
                fragment.recyclerView.apply {
                    this.layoutManager = layoutManager
                    adapter = fragment.resultAdapter
                }
                // Scan mode and UI state are read once as snapshots; later changes to either do
                // not rerun this block.
                val scanMode = fragment.sharedViewModel.value.scanMode.value
                val uiState = fragment.sharedViewModel.value.barcodeUiState.value
                // Only Success starts parsing and feedback; None and any other state fall through
                // to registering the observer with nothing parsed.
                when (uiState) {
                    is BarcodeUiState.Success -> {
                        fragment.resultViewModel.value.parseBarcodes(uiState.scans)
                        // Scans reopened from history are parsed but give neither sound nor
                        // vibration.
                        if (scanMode != SCAN_MODE.SCAN_MODE_HISTORY) {
                            val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.context)
                            // Both switches default to true, so a user who never opened the
                            // settings gets a beep and a vibration on each successful scan.
                            if (sharedPref.getBoolean("key_notifications", true)) {
                                val mediaPlayer = MediaPlayer.create(fragment.context, R.raw.beep_08)
                                // Each success creates a new player; releasing it on completion
                                // frees it once the sound ends.
                                mediaPlayer.setOnCompletionListener { it.release() }
                                mediaPlayer.start()
                            }
                            if (sharedPref.getBoolean("key_vibrate", true)) {
                                val vibrator = fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                if (vibrator.hasVibrator()) { // Check if the device has a vibrator
                                    vibrator.vibrate(250) // Vibrate for 250 milliseconds
                                }
                            }
                        }
                    }


                    is BarcodeUiState.None -> {

                    }
                    else -> {

                    }
                }
                // The observer is bound to the view lifecycle, so it stops when the view is
                // destroyed; it is registered after parsing starts, and applyResults receives the
                // latest results value once the owner is active.
                fragment.resultViewModel.value.results.observe(fragment.viewLifecycleOwner, fragment::applyResults)
            }
            else -> {
                val fragment = fragment as CheckDigitFragment
                val binding = fragment.binding
                binding.apply {
                    // The root layout is made visible before any field is filled.
                    rootLayout.visibility = View.VISIBLE
                    fragment.result = summary as TextView
                    fragment.comments = comments as TextView
                    fragment.screen = screenInput as EditText
                    screenInputLayout as TextInputLayout
                    fragment.resultlayout = resultLayout as LinearLayout
                    fragment.copy = copyButton as Button
                    // Trimming with it <= ' ' strips spaces and control characters at both ends,
                    // so leading spaces and a trailing newline are dropped before the first result
                    // is computed from the field's current text.
                    val input = fragment.screen.text.toString().trim { it <= ' ' }
                    fragment.updateResult(input)
                    // The watcher is attached after the first update, so that update comes only
                    // from the call above and later edits go through the watcher.
                    fragment.screen.addTextChangedListener(CheckDigitTextWatcher(1, fragment))
                    // The copy button is handled by a separate ActionClickListener rather than by
                    // the fragment.
                    fragment.copy.setOnClickListener(ActionClickListener(6, fragment))
                    // The keypad buttons are stored in fragment fields first because the listener
                    // calls below go through those fields.
                    fragment.digitButton0 = digitButton0
                    fragment.digitButton1 = digitButton1
                    fragment.digitButton2 = digitButton2
                    fragment.digitButton3 = digitButton3
                    fragment.digitButton4 = digitButton4
                    fragment.digitButton5 = digitButton5
                    fragment.digitButton6 = digitButton6
                    fragment.digitButton7 = digitButton7
                    fragment.digitButton8 = digitButton8
                    fragment.digitButton9 = digitButton9
                    fragment.clearButton = clearButton
                    fragment.eraseButton = eraseButton
                    // The fragment itself handles clicks for all twelve keypad buttons, the ten
                    // digits plus clear and erase, and has to tell them apart by the clicked view.
                    fragment.digitButton0.setOnClickListener(fragment)
                    fragment.digitButton1.setOnClickListener(fragment)
                    fragment.digitButton2.setOnClickListener(fragment)
                    fragment.digitButton3.setOnClickListener(fragment)
                    fragment.digitButton4.setOnClickListener(fragment)
                    fragment.digitButton5.setOnClickListener(fragment)
                    fragment.digitButton6.setOnClickListener(fragment)
                    fragment.digitButton7.setOnClickListener(fragment)
                    fragment.digitButton8.setOnClickListener(fragment)
                    fragment.digitButton9.setOnClickListener(fragment)
                    fragment.clearButton.setOnClickListener(fragment)
                    fragment.eraseButton.setOnClickListener(fragment)
                }
                // The wiring branches produce Unit as the function's result.
                Unit
            }
        }
    }

}

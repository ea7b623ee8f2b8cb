/*
 * Routes a click to one of ten handlers chosen by the integer mode, each reading the captured
 * owner and payload as a fixed pair of types. Some handlers forward the clicked item to a fragment
 * method or an adapter callback. Mode 1 rebuilds a spreadsheet's filter from a list of field rows
 * and publishes the filtered items to the view model. Modes 2 and 3 open a name-entry dialog whose
 * OK button starts disabled and is handed to a text watcher. Modes 6 and 9 fill and show an
 * application-identifier detail dialog, and modes 7 and 8 remove the clicked view's parent row
 * from a container.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import app.activity.HostActivity
import androidx.appcompat.app.AlertDialog
import app.inventory.model.DataValue
import app.views.FieldRowView
import app.inventory.ui.ConfirmDialogListener
import app.inventory.ui.DialogOkListener as CreateSpreadsheetListener
import app.inventory.ui.FilterSheetFragment
import app.inventory.ui.NameValidationWatcher as NameInputWatcher
import app.inventory.adapter.ItemListAdapter
import app.inventory.adapter.SummaryAdapter
import app.parser.ApplicationIdentifierValidator
import app.result.adapter.BarcodeDataAdapter
import barcode.result.IdentifierSource
import inventory.FieldItem
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.history.HistoryFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.result.ResultFragment
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddCouponCodeFragment
import com.raldevex.gs1barcodescanner.ui.fragments.settings.AddVarMeasureCodeFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * Click listener that runs one of several click handlers, chosen by [mode],
 * on the captured [owner] and [payload].
 */
class ClickDispatcher(
    val mode: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Each mode casts owner and payload to fixed types. A listener built with a mismatched pair
     * throws ClassCastException on click, and any mode other than 0–9 does nothing.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The adapter's own owner must be a HistoryFragment, which receives the captured
                // row state to display.
                val adapter = owner as HistoryAdapter
                val item = payload as BarcodeDataUiState
                (adapter.owner as HistoryFragment).showBarcodeData(item)
            }

            1 -> {
                // The list is read from the ref's element at click time, so it reflects whatever
                // was assigned there after this listener was built, not a snapshot taken at
                // construction.
                val fieldViews = owner as Ref.ObjectRef<*>
                val fragment = payload as FilterSheetFragment
                val conditions = ArrayList<Condition>()
                val headers = ArrayList<String>()
                // Every row adds a data string, but a row adds a condition only when
                // getFilterCondition returns non-null, so conditions can end up shorter than
                // headers.
                for (fieldView in fieldViews.element as ArrayList<*>) {
                    val row = fieldView as FieldRowView
                    row.getFilterCondition()?.let { conditions.add(it) }
                    headers.add(row.getDataString())
                }

                val viewModel = fragment.viewModel
                val spreadsheet = viewModel.spreadsheet
                // With a spreadsheet present, both lists wholly replace its previous filter
                // conditions and data strings.
                if (spreadsheet != null) {
                    spreadsheet.filterConditions = ArrayList(conditions)
                    spreadsheet.dataStrings = ArrayList(headers)
                }
                // filterItems runs against the spreadsheet just updated, and the !! requires the
                // view model to hold one at this point.
                val filtered = viewModel.spreadsheet!!.filterItems()
                viewModel.itemCount = filtered.size

                // itemCount is updated before the filtered list is wrapped in a DataValue and set
                // on state, so the count already matches when the new value is published; the
                // sheet closes only afterwards.
                viewModel.state.value = DataValue(filtered)
                fragment.close()
            }

            2 -> {
                val fragment = owner as SpreadListFragment
                val activity = payload as HostActivity

                // Inflating with a null parent builds the content view unattached; setView below
                // hands it to the dialog.
                val view = LayoutInflater.from(fragment.requireContext()).inflate(
                    R.layout.dialog_new_spreadsheet,
                    null
                )
                val nameInput = view.findViewById<TextInputLayout>(R.id.addTextField)
                val typeSpinner = view.findViewById<Spinner>(R.id.templateSpinner)
                // The spinner shares the fragment's array adapter, so its choices are the
                // fragment's template entries.
                typeSpinner.adapter = fragment.arrayAdapter

                val builder = AlertDialog.Builder(activity)
                builder.setTitle("New Spreadsheet")
                builder.setView(view)
                builder.setNegativeButton("Cancel", ConfirmDialogListener(0))
                // The OK listener keeps the name field, fragment and spinner, so it reads the
                // entered name and the selected item when pressed.
                builder.setPositiveButton("OK", CreateSpreadsheetListener(nameInput, fragment, typeSpinner))

                val dialog = builder.create()
                dialog.show()
                // getButton returns the button only once show has built the dialog, so disabling
                // must follow show; re-enabling is left to the watcher attached next, which is
                // given this dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

                // If the layout has no edit text, no watcher is attached and OK stays disabled.
                nameInput.editText?.addTextChangedListener(
                    NameInputWatcher(nameInput, fragment, dialog, 0)
                )
            }

            // Same flow as mode 2, but the layout has only a name field, OK goes to a
            // DialogClickListener, and the watcher receives 1 as its last argument instead of 0.
            3 -> {
                val fragment = owner as TemplateListFragment
                val activity = payload as HostActivity

                val view = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.dialog_input, null)
                val nameInput = view.findViewById<TextInputLayout>(R.id.addTextField)

                val builder = AlertDialog.Builder(activity)
                builder.setTitle("New Template")
                builder.setView(view)
                builder.setNegativeButton("Cancel", ConfirmDialogListener(2))
                builder.setPositiveButton("OK", DialogClickListener(4, nameInput, fragment))

                val dialog = builder.create()
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

                nameInput.editText?.addTextChangedListener(
                    NameInputWatcher(nameInput, fragment, dialog, 1)
                )
            }

            4 -> {
                val adapter = owner as SummaryAdapter
                val field = payload as FieldItem
                // onSelected is nullable; with no callback set the click is ignored.
                adapter.onSelected?.invoke(field)
            }

            5 -> {
                val adapter = owner as ItemListAdapter
                val item = payload as Item
                // onItemClick is nullable; with no callback set the click is ignored.
                adapter.onItemClick?.invoke(item)
            }

            6 -> {
                val adapter = owner as BarcodeDataAdapter
                val source = payload as IdentifierSource
                // The adapter's host must be a ResultFragment.
                val fragment = adapter.host as ResultFragment
                // Identifiers are matched by code alone, compared with ==, so two entries sharing
                // a code would each show a dialog.
                val code = source.identifier.code

                // Every identifier whose code equals the source's code opens its own dialog.
                // If no code matches, the click does nothing.
                for (identifier in ApplicationIdentifier.values()) {
                    if (code == identifier.code) {
                        val view = LayoutInflater.from(fragment.requireContext()).inflate(
                            R.layout.dialog_ai_detail,
                            null
                        )

                        val titleField = view.findViewById<TextInputEditText>(R.id.ai_title)
                        val meaningField = view.findViewById<TextInputEditText>(R.id.ai_meaning)
                        val templateField = view.findViewById<TextInputEditText>(R.id.ai_template)
                        val lengthField = view.findViewById<TextInputEditText>(R.id.ai_length)

                        titleField.setText(identifier.title)
                        meaningField.setText(identifier.meaning)
                        templateField.setText(identifier.template())
                        // The parser result held by the shared view model has checkLicense called
                        // each time a dialog is built.
                        fragment.sharedViewModel.value.parserHolder.result.checkLicense()

                        // The length line shows the variable-length or the fixed-length string
                        // resource, depending on the validator's verdict for this identifier.
                        val lengthText = if (ApplicationIdentifierValidator.isVariableLength(identifier)) {
                            fragment.getString(R.string.ai_variable_length)
                        } else {
                            fragment.getString(R.string.ai_fixed_length)
                        }
                        lengthField.setText(lengthText)

                        val builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setTitle("AI: " + identifier.code)
                        builder.setView(view)
                        builder.setCancelable(true)
                        // The dialog can be dismissed by back or outside touch as well as by Done.
                        builder.setPositiveButton("Done", ConfirmDialogListener(9))
                        builder.create().show()
                    }
                }
            }

            7 -> {
                val fragment = owner as AddCouponCodeFragment
                val rows = payload as LinearLayout
                // The clicked view must be non-null and a direct child of the row; that parent
                // view is what gets removed from rows.
                val row = (view!!.parent as View)
                rows.removeView(row)
            }

            8 -> {
                // Same removal as mode 7, with the owner cast to AddVarMeasureCodeFragment
                // instead.
                val fragment = owner as AddVarMeasureCodeFragment
                val rows = payload as LinearLayout
                val row = (view!!.parent as View)
                rows.removeView(row)
            }

            // Builds the same detail dialog as mode 6, but for one identifier passed directly, so
            // no lookup by code is needed.
            9 -> {
                val adapter = owner as BarcodeDataAdapter
                val identifier = payload as ApplicationIdentifier

                // The adapter's host serves as the Context for inflation, strings and the dialog;
                // a host that is not a Context throws ClassCastException.
                val context = adapter.host as Context
                val view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_ai_detail,
                    null
                )
                val titleField = view.findViewById<TextInputEditText>(R.id.ai_title)
                val meaningField = view.findViewById<TextInputEditText>(R.id.ai_meaning)
                val templateField = view.findViewById<TextInputEditText>(R.id.ai_template)
                val lengthField = view.findViewById<TextInputEditText>(R.id.ai_length)

                titleField.setText(identifier.title)
                meaningField.setText(identifier.meaning)
                templateField.setText(identifier.template())
                // Here checkLicense is called on the adapter's own parser rather than through a
                // fragment's view model.
                adapter.barcodeParser.checkLicense()

                val lengthText = if (ApplicationIdentifierValidator.isVariableLength(identifier)) {
                    // Only a resource id is chosen in each branch; it is resolved to text once,
                    // through the context, when the field is filled.
                    R.string.ai_variable_length
                } else {
                    R.string.ai_fixed_length
                }
                lengthField.setText(context.getString(lengthText))

                val builder = AlertDialog.Builder(context)
                builder.setTitle("AI: " + identifier.code)
                builder.setView(view)
                builder.setCancelable(true)
                builder.setPositiveButton("Done", ConfirmDialogListener(10))
                // Done uses ConfirmDialogListener(10), while the mode 6 dialog uses 9.
                builder.create().show()
            }

            else -> {}
        }
    }
}

package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import app.activity.HostActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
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
import app.result.adapter.ResultCallback
import barcode.result.IdentifierSource
import inventory.FieldItem
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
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
                val adapter = owner as HistoryAdapter
                val item = payload as BarcodeDataUiState
                (adapter.owner as HistoryFragment).showBarcodeData(item)
            }

            1 -> {
                val fieldViews = owner as Ref.ObjectRef<*>
                val fragmentLocal = payload as FilterSheetFragment
                val conditions = ArrayList<Condition>()
                val headers = ArrayList<String>()
                // element must be a list whose entries are all FieldRowView; any other entry fails
                // the cast.
                for (fieldView in fieldViews.element as ArrayList<*>) {
                    val row = fieldView as FieldRowView
                    // A row without a filter condition adds nothing to conditions but still adds
                    // its header, so conditions can be shorter than headers.
                    row.getFilterCondition()?.let { conditions.add(it) }
                    headers.add(row.getDataString())
                }

                val viewModel = fragmentLocal.viewModel
                val spreadsheet = viewModel.spreadsheet
                if (spreadsheet != null) {
                    // Fresh lists are stored, so the spreadsheet never holds the loop's own lists.
                    spreadsheet.filterConditions = ArrayList(conditions)
                    spreadsheet.dataStrings = ArrayList(headers)
                }
                val filtered = viewModel.spreadsheet!!.filterItems()
                // itemCount is set before itemsState gets its new value, so an observer reacting
                // to that value reads the matching count.
                viewModel.itemCount = filtered.size

                viewModel.state.value = DataValue(filtered)
                // The sheet closes only after the filtered list is published.
                fragmentLocal.close()
            }

            2 -> {
                val fragmentLocal = owner as SpreadListFragment
                val activityLocal = payload as HostActivity

                val view = LayoutInflater.from(fragmentLocal.requireContext()).inflate(
                    2131492922,
                    null
                )
                val nameInput = view.findViewById<TextInputLayout>(2131296575)
                val typeSpinner = view.findViewById<Spinner>(2131296958)
                typeSpinner.adapter = fragmentLocal.arrayAdapter

                val builder = DialogBuilder(activityLocal)
                builder.setTitle("New Spreadsheet")
                builder.setView(view)
                builder.setNegativeButton("Cancel", ConfirmDialogListener(0))
                builder.setPositiveButton("OK", CreateSpreadsheetListener(nameInput, fragmentLocal, typeSpinner))

                val dialog = builder.create()
                dialog.show()
                // OK starts disabled once the dialog is shown. The watcher added below holds this
                // dialog and the name input, and it is the only link between later edits and the
                // dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

                nameInput.editText?.addTextChangedListener(
                    NameInputWatcher(nameInput, fragmentLocal, dialog, 0)
                )
            }

            3 -> {
                val fragmentLocal = owner as TemplateListFragment
                val activityLocal = payload as HostActivity

                val view = LayoutInflater.from(fragmentLocal.requireContext())
                    .inflate(2131492923, null)
                val nameInput = view.findViewById<TextInputLayout>(2131296575)

                val builder = DialogBuilder(activityLocal)
                builder.setTitle("New Template")
                builder.setView(view)
                builder.setNegativeButton("Cancel", ConfirmDialogListener(2))
                builder.setPositiveButton("OK", DialogClickListener(4, nameInput, fragmentLocal))

                val dialog = builder.create()
                dialog.show()
                // OK starts disabled here as well. The watcher below gets mode 1 instead of the
                // spreadsheet dialog's 0.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

                nameInput.editText?.addTextChangedListener(
                    NameInputWatcher(nameInput, fragmentLocal, dialog, 1)
                )
            }

            4 -> {
                val adapterLocal = owner as SummaryAdapter
                val field = payload as FieldItem
                adapterLocal.onSelected?.invoke(field)
            }

            5 -> {
                val adapterLocal = owner as ItemListAdapter
                val item = payload as Item
                adapterLocal.onItemClick?.invoke(item)
            }

            6 -> {
                val fragmentLocal = owner as BarcodeDataAdapter
                val uiState = payload as IdentifierSource
                // The adapter's host must be a ResultCallback and, further down, a ResultFragment.
                val callbackObj = fragmentLocal.host as ResultCallback
                val pos = uiState.identifier.code

                val callback = callbackObj as ResultFragment
                // Every identifier whose code equals the element's aiValue opens its own dialog.
                // If no code matches, the click does nothing.
                for (e in ApplicationIdentifier.values()) {
                    if (pos == e.code) {
                        val view = LayoutInflater.from(callback.requireContext()).inflate(
                            2131492918,
                            null
                        )

                        val eName = view.findViewById<TextInputEditText>(2131296397)
                        val eMeaning = view.findViewById<TextInputEditText>(2131296394)
                        val eTemplate = view.findViewById<TextInputEditText>(2131296396)
                        val eRequired = view.findViewById<TextInputEditText>(2131296395)

                        eName.setText(e.title)
                        eMeaning.setText(e.meaning)
                        eTemplate.setText(e.template())
                        callback.sharedViewModel.value.parserHolder.result.checkLicense()

                        // Variable-length identifiers show one string in the last field and
                        // fixed-length ones show the other.
                        val reqText = if (ApplicationIdentifierValidator.isVariableLength(e)) {
                            callback.getString(2131951774)
                        } else {
                            callback.getString(2131951773)
                        }
                        eRequired.setText(reqText)

                        val builder = DialogBuilder(callback.requireContext())
                        builder.setTitle("AI: " + e.code)
                        builder.setView(view)
                        builder.setCancelable(true)
                        builder.setPositiveButton("Done", ConfirmDialogListener(9))
                        builder.create().show()
                    }
                }
            }

            7 -> {
                val fragment = owner as AddCouponCodeFragment
                val inflater = payload as LinearLayout
                // The clicked view's direct parent is the row being removed, so the button must
                // sit directly inside the row that is a child of this LinearLayout.
                val parentView = (view!!.parent as View)
                inflater.removeView(parentView)
            }

            8 -> {
                val fragment = owner as AddVarMeasureCodeFragment
                val inflater = payload as LinearLayout
                // Same as mode 7: the clicked view's direct parent is the row removed from the
                // LinearLayout.
                val parentView = (view!!.parent as View)
                inflater.removeView(parentView)
            }

            9 -> {
                // Builds the same details dialog as mode 6, but for an identifier passed in
                // directly. The adapter's host must itself be a Context.
                val builderLocal = owner as BarcodeDataAdapter
                val barcodeData = payload as ApplicationIdentifier

                val contextLocal = builderLocal.host as Context
                val view = LayoutInflater.from(contextLocal).inflate(
                    2131492918,
                    null
                )
                val eName = view.findViewById<TextInputEditText>(2131296397)
                val eMeaning = view.findViewById<TextInputEditText>(2131296394)
                val eTemplate = view.findViewById<TextInputEditText>(2131296396)
                val eRequired = view.findViewById<TextInputEditText>(2131296395)

                eName.setText(barcodeData.title)
                eMeaning.setText(barcodeData.meaning)
                eTemplate.setText(barcodeData.template())
                builderLocal.barcodeParser.checkLicense()

                val yes = if (ApplicationIdentifierValidator.isVariableLength(barcodeData)) {
                    2131951774
                } else {
                    2131951773
                }
                eRequired.setText(contextLocal.getString(yes))

                val builder = DialogBuilder(contextLocal)
                builder.setTitle("AI: " + barcodeData.code)
                builder.setView(view)
                builder.setCancelable(true)
                builder.setPositiveButton("Done", ConfirmDialogListener(10))
                builder.create().show()
            }

            else -> {}
        }
    }
}

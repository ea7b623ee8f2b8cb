/*
 * Runs one of six dialog actions chosen by kind, with target and state cast to the types that
 * action needs: show or delete a history scan, apply a sort to the open spreadsheet, build a
 * one-row add-item form and navigate to it, delete a spreadsheet file, open a new template, or
 * delete a template and reload the template list. If a kind is paired with the wrong target or
 * state types, the first cast fails with ClassCastException.
 */
package app.listeners

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.Spinner
import androidx.navigation.NavController
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.ui.ActionSpreadToAddItem
import app.dialogs.DialogState as InputDialogBinding
import androidx.navigation.fragment.findNavController
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.history.HistoryFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.InventoryBarcodeUiState
import com.raldevex.gs1barcodescanner.ui.uistates.SymbolUiState
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import com.google.android.material.textfield.TextInputLayout
import app.inventory.dialogs.FieldPickerDialog as RadioButtonsDialogBinding
import inventory.TemplateItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Shared dialog click handler; kind selects which dialog action runs.
class DialogClickListener(val kind: Int,
                          val target: Any,
                          val state: Any,
) : DialogInterface.OnClickListener {

    override
    fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment: HistoryFragment = target as HistoryFragment
                val item: BarcodeDataUiState = state as BarcodeDataUiState

                // which is the index the dialog reports for the chosen entry. 0 shows the scan's
                // details, and every other value, including negative button codes, deletes it.
                when (which) {
                    0 -> fragment.showBarcodeData(item)
                    else -> fragment.viewModel.deleteScan(item)
                }
            }
            1 -> {
                val fragment: SpreadFragment = target as SpreadFragment
                val sortDialog: RadioButtonsDialogBinding = state as RadioButtonsDialogBinding

                val viewModel = fragment.viewModel
                val header: FieldHeader = (sortDialog.spinner as Spinner).selectedItem as FieldHeader
                // A checked box means descending order, so the flag is inverted before it is
                // stored.
                val ascending: Boolean = !(sortDialog.checkBox as CheckBox).isChecked
                val spreadsheet: Spreadsheet? = viewModel.spreadsheet
                if (spreadsheet != null) {
                    spreadsheet.sortColumn = header
                    spreadsheet.sortAscending = ascending
                }
                // Rows are taken after the sort column and direction are set. itemCount comes from
                // the same list that is posted to state, so the two stay in step.
                val rows = spreadsheet!!.sortedRows()
                viewModel.itemCount = rows.size
                viewModel.state.value = DataValue(rows)
            }
            2 -> {
                val exportDialogBinding: InputDialogBinding = target as InputDialogBinding
                val fragment: SpreadFragment = state as SpreadFragment
                // The dialog is closed before its text is read and navigation starts.
                dialogInterface.dismiss()
                val symbolState = SymbolUiState.None.INSTANCE
                val type: String =
                    (exportDialogBinding.textField as TextInputLayout).editText!!.text.toString()
                val name: String =
                    (exportDialogBinding.textField as TextInputLayout).editText!!.text.toString()
                val timeStamp = System.currentTimeMillis()
                val date: Date =
                    Date(timeStamp)
                // The pattern gives the day, the abbreviated month followed by a dot, the
                // four-digit year and 24-hour time, with month names in the device's default
                // locale.
                val dateFormat = SimpleDateFormat(
                    "d MMM. yyyy HH:mm",
                    Locale.getDefault()
                )
                val dateText: String = dateFormat.format(date)
                // CommonUtils.listOfOne wraps the new entry, and its result is cast unchecked to
                // the element type the form data needs.
                val formData: List<InventoryBarcodeUiState> =
                    CommonUtils.listOfOne(
                        InventoryBarcodeUiState(
                            symbolState,
                            type,
                            name,
                            dateText
                        )
                    ) as List<InventoryBarcodeUiState>

                val spreadsheetName = fragment.viewModel.fileName
                val headers = fragment.viewModel.spreadsheetItemValues
                val data: SpreadsheetStateData.SpreadsheetData = SpreadsheetStateData.SpreadsheetData(
                    spreadsheetName,
                    headers ?: emptyList<String>(),
                    formData
                )

                fragment.findNavController().navigate(
                    ActionSpreadToAddItem(data)
                )
            }
            3 -> {
                val fragment: SpreadListFragment = target as SpreadListFragment
                val spreadTitle: String = state as String

                val dir: File? = CommonUtils.getSpreadsheetsDir(fragment.requireContext())
                // With a null directory, File treats spreadTitle as a path of its own, resolved
                // against the process's working directory.
                val spreadsheetFile = File(dir, spreadTitle)

                // delete() returns false rather than throwing when the file is absent, and that
                // result is not checked.
                spreadsheetFile.delete()
                fragment.viewModel.spreadsheetsQuantity
            }
            4 -> {
                val fileEdit: TextInputLayout = target as TextInputLayout
                val fragment: TemplateListFragment = state as TemplateListFragment

                //title of excel file
                var templateTitle: String = fileEdit.editText?.text.toString()
                // The suffix check ignores case: "Stock" becomes "Stock.xlsx", while "Old.XLS" and
                // "new.xlsx" are kept as typed.
                if (!templateTitle.endsWith(".xls", true) &&
                    !templateTitle.endsWith(".xlsx", true)
                ) {
                    templateTitle += ".xlsx"
                }

                val toOpenTemplate = Bundle()
                // The destination receives the file name under "file" and isNew set to true in the
                // same bundle.
                toOpenTemplate.putString("file", templateTitle)
                toOpenTemplate.putBoolean("isNew", true)

                val navController: NavController = fragment.findNavController()
                navController.navigate(
                    R.id.action_templateListFragment_to_newTemplateFragment, toOpenTemplate
                )
            }
            else -> {
                val fragment: TemplateListFragment = target as TemplateListFragment
                val templateToDelete: TemplateItem = state as TemplateItem

                val viewModel = fragment.viewModel
                val title: String = templateToDelete.title
                val context: Context = viewModel.context
                val dir: File? = CommonUtils.getTemplatesDir(context)
                File(dir, title).delete()
                // The directory is listed again after the delete, so the published list reflects
                // what is on disk. A null listing leaves templateListState unchanged.
                val files: Array<File>? = CommonUtils.getTemplatesDir(context)?.listFiles()
                val templates = ArrayList<TemplateItem>()
                if (files != null) {
                    Log.i("TemplateListViewModel", "file:" + files.size + " ")
                    for (file in files) {
                        // Each entry is built from the file name alone.
                        templates.add(TemplateItem(file.name))
                    }
                    viewModel.templateListState.value = DataValue(templates.toList())
                }
            }

        }
    }
}

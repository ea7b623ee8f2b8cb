/*
 * Handles the OK button of two different dialogs, choosing its behaviour by which constructor
 * built it. The spreadsheet path copies a chosen template into a new file in the spreadsheets
 * folder. It then rescans that folder and pushes the new file list and the new file's name into
 * the fragment's view model. The field path turns a typed name and a chosen field type into a new
 * field on a template. Because the two untyped fields hold different objects on each path, each
 * branch casts them back to what its constructor stored.
 */
package app.inventory.ui

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Spinner
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.google.android.material.textfield.TextInputLayout
import app.inventory.model.CommonUtils
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import app.inventory.spreadsheet.SpreadsheetTemplate
import inventory.FieldItem
import inventory.TemplateItem
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.addField
import java.io.File

class DialogOkListener: DialogInterface.OnClickListener {
    /**
     * Set only by the constructors, 1 for the add-field dialog and 0 for the new-spreadsheet
     * dialog; onClick treats any value other than 0 as the add-field path.
     */
    private val mode: Int
    private val spinner: Spinner
    /**
     * Holds the TextInputLayout in mode 0 and the TemplateFragment in mode 1, while fragmentOrText
     * holds the SpreadListFragment or the EditText respectively.
     */
    private val layoutOrFragment: Any
    private val fragmentOrText: Any
    constructor(spinner: Spinner, fragment: TemplateFragment, text: EditText) {
        mode = 1
        this.spinner = spinner
        layoutOrFragment = fragment
        fragmentOrText = text
    }
    constructor(layout: TextInputLayout, fragment: SpreadListFragment, spinner: Spinner) {
        mode = 0
        this.spinner = spinner
        layoutOrFragment = layout
        fragmentOrText = fragment
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode) {
            0 -> {
                val fileNameLayout: TextInputLayout = layoutOrFragment as TextInputLayout
                val fragment: SpreadListFragment = fragmentOrText as SpreadListFragment
                var fileName = fileNameLayout.editText?.text.toString()
                // Appends .xlsx unless the name already ends in .xls or .xlsx in any letter case,
                // so "stock" becomes "stock.xlsx" while "Stock.XLS" is kept.
                if(!fileName.endsWith(".xls", true) && !fileName.endsWith(".xlsx", true)) {
                    fileName = "$fileName.xlsx"
                }
                val viewModel = fragment.viewModel
                val selectedTemplate: String = spinner.selectedItem.toString()
                val spreadList = viewModel.spreadListState
                val context: Context = viewModel.context
                val template = File(CommonUtils.getTemplatesDir(context), selectedTemplate)
                val file = File(CommonUtils.getSpreadsheetsDir(context), fileName)
                try {
                    // create the new spreadsheet from the selected template
                    SpreadsheetTemplate.load(template).saveAs(file)
                    // The list is rebuilt from what is on disk rather than appended to, so it
                    // shows every xls or xlsx file in the folder, including the one just saved; if
                    // listFiles returns null, neither state is updated.
                    val currentFiles: Array<File>? = CommonUtils.getSpreadsheetsDir(context)?.listFiles()
                    val newSpreadList = arrayListOf<TemplateItem>()

                    if(currentFiles != null) {
                        for (f in currentFiles) {
                            if (f.extension.equals("xls", ignoreCase = true) || f.extension.equals("xlsx", ignoreCase = true)) {
                                newSpreadList.add(TemplateItem(f.nameWithoutExtension + "." + f.extension))
                            }
                        }
                        spreadList.value = DataValue(newSpreadList)
                        viewModel.refreshState.value = DataValue(fileName)
                    }
                } catch (ex: Exception) {
                    // Any failure in loading, saving or listing replaces the list state with an
                    // error, using "Error" when the exception carries no message.
                    spreadList.value = ErrorMessage(ex.message ?: "Error")
                }
            }
            else -> {
                val fragment: TemplateFragment = layoutOrFragment as TemplateFragment
                val text: EditText = fragmentOrText as EditText
                // TemplateClickListener fills this spinner from FieldRowFactory.fieldTypes, which
                // is why the selection can be cast straight to FieldType.
                val fieldType: FieldType = spinner.selectedItem as FieldType
                val name: String = text.text.toString()
                val item = FieldItem(fieldType, name, true, "")
                fragment.viewModel.addField(item)
            }
        }
    }
}

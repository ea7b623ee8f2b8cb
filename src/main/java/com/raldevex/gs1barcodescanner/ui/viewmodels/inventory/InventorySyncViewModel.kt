/*
 * Construction reads the saved "fileName" argument, resolves the file and calls loadSpreadsheet
 * straight away. state starts as LoadingCondition, spreadsheet starts null and itemCount starts at
 * 0.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.inventory.model.LoadingCondition
import app.inventory.model.ApiState
import app.inventory.model.CommonUtils
import app.startup.LicenseValidator
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * The spreadsheet screen: the workbook named by the "fileName" argument, read from the
 * spreadsheets folder, and the rows shown (all, filtered or sorted).
 */
class InventorySyncViewModel(
    @JvmField val barcodeModule: LicenseValidator,
    val savedStateHandle: SavedStateHandle,
    val context: Context
) : ViewModel() {

    /**
     * Throws NullPointerException at construction if the argument is absent.
     */
    @JvmField val fileName: String = savedStateHandle["fileName"]!!
    val file = File(CommonUtils.getSpreadsheetsDir(context), fileName)

    @JvmField var spreadsheet: Spreadsheet? = null
    @JvmField var itemCount = 0

    @JvmField
    val state = MutableStateFlow<ApiState>(LoadingCondition.INSTANCE)

    /** The key (scanned data) of every item, so the add-item screen knows new from known. */
    val spreadsheetItemValues: List<String>
        get() = spreadsheet?.let { sheet -> sheet.items.map { it.getField(sheet.keyField.key)?.value ?: "" } } ?: emptyList()

    init {
        loadSpreadsheet()
    }
}

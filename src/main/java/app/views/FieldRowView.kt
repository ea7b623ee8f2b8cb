/*
 * Builds one horizontal row for a FieldHeader: a label, a condition spinner and a text input.
 * setFilter preselects a condition by its class and fills the input. getFilterCondition and
 * getDataString read back the current choice and text. The spinner's adapter uses the same
 * conditions list that setFilter searches, so any index found there is a valid selection.
 */
package app.views

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.inventory.model.ConditionLists
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldHeader
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition

/**
 * One column's row in the filter sheet: its name, a condition (text columns offer all of them,
 * the others the comparisons) and the value to compare with.
 */
class FieldRowView(context: Context, val header: FieldHeader) : LinearLayout(context) {

    /**
     * The cast assumes both ConditionLists lists hold Condition items. The spinner shows each item
     * through its toString.
     */
    private val conditions = (if (header.type == FieldType.TEXT) ConditionLists.allConditions else ConditionLists.basicConditions) as List<Condition>
    private val spinner = Spinner(context)
    private val input = EditText(context)

    init {
        // The label and the input share the width equally through weight 1 with zero width. The
        // spinner keeps its own wrapped width.
        addView(TextView(context).apply { text = header.name }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, conditions)
        addView(spinner)
        input.hint = header.type.name
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Shows a filter already set on the column. */
    fun setFilter(condition: Condition?, data: String?) {
        // Matching is by class. A null condition, or one whose class is not in the list, gives -1,
        // which is raised to 0, the first entry.
        spinner.setSelection(maxOf(conditions.indexOfFirst { it.javaClass == condition?.javaClass }, 0))
        input.setText(data ?: "")
    }

    /**
     * The result is null only when the spinner has no selection.
     */
    fun getFilterCondition(): Condition? = spinner.selectedItem as Condition?

    fun getDataString(): String = input.text.toString()
}

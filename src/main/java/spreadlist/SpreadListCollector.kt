/*
 * Collects ApiState values from a flow and writes each into the spreadsheet-list fragment's views,
 * with kind choosing which views. Kind 0 reacts only to data, turning it into a new spinner
 * adapter. Every other kind drives the progress bar, the list adapter, the empty-list message and
 * an error toast.
 */
package spreadlist

import android.app.Activity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import app.inventory.model.LoadingCondition
import app.inventory.model.ApiState
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0: the template names, for the new-spreadsheet dialog's spinner. Kind 1: the spreadsheet
 * list, with progress while loading and a message when there is none.
 */
class SpreadListCollector(private val fragment: SpreadListFragment, private val activity: Activity, private val kind: Int) : FlowCollector<ApiState> {

    override suspend fun emit(value: ApiState) {
        when (kind) {
            // Loading and error states are ignored here, so the spinner keeps its last adapter.
            0 -> if (value is DataValue) {
                fragment.arrayAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, value.data as List<*>)
            }
            else -> {
                // Data and errors both hide the progress bar; only a loading state shows it.
                fragment.binding.progressBar.visibility = if (value is LoadingCondition) View.VISIBLE else View.GONE
                when (value) {
                    is DataValue -> {
                        fragment.adapter.setItems(value.data as List<*>)
                        // The data must be a List or the casts throw; zero rows show the default
                        // message, and any rows hide it.
                        fragment.binding.defaultMessage.visibility = if ((value.data as List<*>).isEmpty()) View.VISIBLE else View.GONE
                    }
                    is ErrorMessage -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

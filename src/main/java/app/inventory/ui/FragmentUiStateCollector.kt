/*
 * Renders each ApiState emitted by a flow onto one of two screens, chosen by kind: 1 drives
 * SpreadFragment and every other value drives TemplateListFragment. Both paths show the progress
 * bar only while loading, fill their list from a DataValue and toast an ErrorMessage; any other
 * state only hides the bar.
 */
package app.inventory.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.inventory.model.LoadingCondition
import app.inventory.model.ApiState
import app.inventory.model.DataValue
import app.inventory.model.ErrorMessage
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadFragment
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a list screen's state. Kind 1: the spreadsheet screen's rows; kind 3: the template list.
 * Loading shows the progress bar, an error its message.
 */
class FragmentUiStateCollector(private val fragment: Any, private val activity: Activity, private val kind: Int) : FlowCollector<ApiState> {

    override suspend fun emit(value: ApiState) {
        if (kind == 1) {
            val spread = fragment as SpreadFragment
            spread.binding.progressBar.visibility = if (value is LoadingCondition) View.VISIBLE else View.GONE
            when (value) {
                is DataValue -> spread.adapter?.let { adapter ->
                    adapter.items.clear()
                    @Suppress("UNCHECKED_CAST")
                    adapter.items.addAll(value.data as List<Item>)
                    // The adapter's list is replaced wholesale, so a full refresh follows. A null
                    // adapter skips this and the title update, and a missing fileName argument
                    // shows as "null" in the title.
                    adapter.notifyDataSetChanged()
                    // The listeners set itemCount before they publish, so the title shows the new count.
                    (activity as? AppCompatActivity)?.supportActionBar?.title =
                        spread.arguments?.getString("fileName") + " (${spread.viewModel.itemCount} items)"
                }
                is ErrorMessage -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            }
            // Ends the kind 1 path so it never reaches the TemplateListFragment cast below.
            return
        }
        // Any kind other than 1 lands here; a fragment of another type fails this cast with
        // ClassCastException.
        val list = fragment as TemplateListFragment
        list.binding.progressBar.visibility = if (value is LoadingCondition) View.VISIBLE else View.GONE
        when (value) {
            is DataValue -> {
                list.adapter.setItems(value.data as List<*>)
                // The empty-state message appears only for an empty list; data that is not a List
                // has already failed the cast on the line above.
                list.binding.defaultMessage.visibility = if ((value.data as List<*>).isEmpty()) View.VISIBLE else View.GONE
            }
            is ErrorMessage -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Lets the user reorder the added rows of a template's field list by dragging, keeping the
 * adapter's entries and the template view model in the same order.
 */
package callback

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.inventory.adapter.SummaryAdapter
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.swapPosition
import com.raldevex.gs1barcodescanner.utils.inventory.common.SpreadsheetHeader
import java.util.Collections

/**
 * Drags a template's added field rows among themselves; each move is made in the list shown and in
 * the template. The default rows stay first, as saveTemplate takes every row after them as added.
 */
class ItemDragHelperCallback : ItemTouchHelper.Callback() {
    /**
     * All three start at 0, so no row can be dragged until a caller sets both dragDirs and
     * movementFlags.
     */
    var dragDirs = 0
    var swipeDirs = 0
    var movementFlags = 0

    // Added rows move in the directions both masks allow, default rows not at all; swipes as swipeDirs says.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(if (isAdded(viewHolder)) movementFlags and dragDirs else 0, swipeDirs)

    /**
     * Refusing any default row as a target keeps a dragged row from passing into the defaults at
     * the top.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        isAdded(target)

    /**
     * With three default headers, for example, positions 0 to 2 are defaults and position 3 is the
     * first added row.
     */
    private fun isAdded(holder: RecyclerView.ViewHolder) = holder.adapterPosition >= SpreadsheetHeader.defaultHeaders.size

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        val adapter = recyclerView.adapter as SummaryAdapter
        // The entries are swapped, then the adapter is told, then the view model swaps with the
        // same from and to, so the shown list and the template stay in the same order.
        Collections.swap(adapter.entries, from, to)
        adapter.notifyItemMoved(from, to)
        FragmentManager.findFragment<TemplateFragment>(recyclerView).viewModel.swapPosition(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}

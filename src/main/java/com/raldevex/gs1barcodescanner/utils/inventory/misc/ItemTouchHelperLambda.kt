/*
 * Builds a new ItemTouchHelper on every call around a freshly created ItemDragHelperCallback
 * configured in place, so separate callers never share one helper instance.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.misc

import androidx.recyclerview.widget.ItemTouchHelper
import callback.ItemDragHelperCallback

internal object ItemTouchHelperLambda : () -> ItemTouchHelper {
    override fun invoke(): ItemTouchHelper {
        val itemDragHelperCallback = ItemDragHelperCallback()
        return ItemTouchHelper(itemDragHelperCallback.apply {
            dragDirs = -1
            swipeDirs = 0
            // Combines all four ItemTouchHelper directions into a single bitmask.
            movementFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        })
    }
}

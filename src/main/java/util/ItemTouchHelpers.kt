package util

import androidx.recyclerview.widget.ItemTouchHelper
import com.raldevex.gs1barcodescanner.utils.inventory.misc.ItemTouchHelperLambda

/** The touch helper that reorders a template's fields by drag. */
val itemTouchHelper: ItemTouchHelper get() = ItemTouchHelperLambda()

package com.raldevex.gs1barcodescanner.utils.inventory.misc

import k0.H_2
import callback.ItemDragHelperCallback

internal object ItemTouchHelperLambda : () -> H_2 {
    override fun invoke(): H_2 {
        val itemDragHelperCallback = ItemDragHelperCallback()
        // Drag directions of -1 set every flag bit; swipe directions stay zero.
        return H_2(itemDragHelperCallback.apply {
            dragDirs = -1
            swipeDirs = 0
            movementFlags = 51
        })
    }
}

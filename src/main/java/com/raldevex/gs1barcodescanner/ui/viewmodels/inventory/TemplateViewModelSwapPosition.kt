/*
 * Exchanges two fields of the template list in place to reorder them; an index outside the list
 * makes Collections.swap throw IndexOutOfBoundsException.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.DataValue
import inventory.FieldItem
import java.util.Collections

fun InventoryViewModel.swapPosition(from: Int, to: Int) {
    val uiState = templateState
    val currentState = uiState.value

    if (currentState is DataValue) {
        currentState.data as ArrayList<FieldItem>
        Collections.swap(currentState.data,from,to)
        uiState.value = DataValue(currentState.data)
    }
}

/*
 * Removes the matching field, found by equality, from the template field list in place and
 * publishes the list again; a field that is not in the list changes nothing.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import app.inventory.model.DataValue
import inventory.FieldItem

fun InventoryViewModel.removeField(field: FieldItem) {
    val uiState = templateState
    val currentState = uiState.value

    if (currentState is DataValue) {
        currentState.data as ArrayList<FieldItem>
        currentState.data.remove(field)

        uiState.value = DataValue(currentState.data)
    }
}

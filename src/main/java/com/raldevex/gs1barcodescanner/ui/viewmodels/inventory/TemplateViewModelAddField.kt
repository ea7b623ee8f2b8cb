/*
 * Appends a field to the template field list held in templateState, unless a field with the same
 * name is already there, in which case a short toast names the duplicate instead.
 */
package com.raldevex.gs1barcodescanner.ui.viewmodels.inventory

import android.widget.Toast
import app.inventory.model.DataValue
import inventory.FieldItem

fun InventoryViewModel.addField(field: FieldItem) {
    val uiState = templateState
    val currentState = uiState.value

    if (currentState is DataValue) {
        currentState.data as ArrayList<FieldItem>

        val exist = currentState.data.filter {
            it.name == field.name
        }
        if (exist.isEmpty()) {
            currentState.data.add(field)
        } else {
            Toast.makeText(context, "${exist.first().name} already exists", Toast.LENGTH_SHORT).show()
        }
        uiState.value = DataValue(currentState.data)
    }
}

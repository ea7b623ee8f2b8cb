package com.raldevex.gs1barcodescanner.utils.inventory.common

/** One cell of an item: its column and its text. */
data class Field(@JvmField val type: FieldHeader, @JvmField val value: String)

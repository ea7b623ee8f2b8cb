/*
 * Defines the filter operators offered for a column, each a Condition labelled with its symbol or
 * phrase. The comparison operators go through compare, so a Number column compares by value when
 * both sides parse and otherwise falls back to case-insensitive text order. Starts with, Ends with
 * and Contains always match as case-insensitive text, whatever the column type.
 */
package com.raldevex.gs1barcodescanner.utils.inventory.common.conditions

import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType

/** A filter on one column: whether a field's value passes against the text the user gave. */
abstract class Condition(private val label: String) {
    abstract fun matches(value: String, input: String, type: FieldType): Boolean

    override fun toString() = label

    companion object {
        /** No filter: every value passes. */
        @JvmField
        val DEFAULT: Condition = object : Condition("-") {
            override fun matches(value: String, input: String, type: FieldType) = true
        }

        /** Numbers compare by value, anything else as text. */
        fun compare(value: String, input: String, type: FieldType): Int {
            if (type == FieldType.NUMBER) {
                val a = value.trim().toDoubleOrNull()
                val b = input.trim().toDoubleOrNull()
                // If either side fails to parse, for example "abc" or "", the comparison drops to
                // text order, where "10" sorts before "9".
                if (a != null && b != null) return a.compareTo(b)
            }
            // Text order ignores case, so Equals treats "abc" and "ABC" as the same.
            return value.compareTo(input, ignoreCase = true)
        }
    }
}

class EqualsCondition : Condition("=") {
    /**
     * On a Number column "5.0" equals "5", since both parse to the same double.
     */
    override fun matches(value: String, input: String, type: FieldType) = compare(value, input, type) == 0
}

class GreaterThanCondition : Condition(">") {
    override fun matches(value: String, input: String, type: FieldType) = compare(value, input, type) > 0
}

class GreaterEqualCondition : Condition(">=") {
    override fun matches(value: String, input: String, type: FieldType) = compare(value, input, type) >= 0
}

class LessThanCondition : Condition("<") {
    override fun matches(value: String, input: String, type: FieldType) = compare(value, input, type) < 0
}

class LessEqualCondition : Condition("<=") {
    override fun matches(value: String, input: String, type: FieldType) = compare(value, input, type) <= 0
}

/**
 * An empty input matches every value, and the same holds for Ends with and Contains.
 */
class StartsWithCondition : Condition("Starts with") {
    override fun matches(value: String, input: String, type: FieldType) = value.startsWith(input, ignoreCase = true)
}

class EndsWithCondition : Condition("Ends with") {
    override fun matches(value: String, input: String, type: FieldType) = value.endsWith(input, ignoreCase = true)
}

class ContainsCondition : Condition("Contains") {
    override fun matches(value: String, input: String, type: FieldType) = value.contains(input, ignoreCase = true)
}

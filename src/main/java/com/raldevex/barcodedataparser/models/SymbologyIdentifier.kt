/*
 * Lists the symbology identifier prefixes the parser knows and offers a lookup from prefix text to
 * constant.
 */
package com.raldevex.barcodedataparser.models

/**
 * Symbology identifiers (ISO/IEC 15424) of the symbologies the parser tells apart; [code] is the
 * "]Cm" prefix a reader reports, UNKNOWN stands for any other.
 */
enum class SymbologyIdentifier(@JvmField val code: String) {
    C0("]C0"),
    C1("]C1"),
    d1("]d1"),
    d2("]d2"),
    E0("]E0"),
    E4("]E4"),
    I0("]I0"),
    I1("]I1"),
    Q1("]Q1"),
    Q3("]Q3"),
    e0("]e0"),
    UNKNOWN("");

    companion object {
        @JvmField
        val identifierMap: Map<String, SymbologyIdentifier> = entries.associateBy { it.code }
    }
}

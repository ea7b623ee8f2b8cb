/*
 * Decides whether a barcode application identifier's value has variable length. It combines three
 * inputs: the ordinal of the identifier's format, membership in a fixed list of identifiers, and
 * whether the identifier's minimum and maximum lengths differ.
 */
package app.parser;

import com.raldevex.barcodedataparser.models.ApplicationIdentifier;

import kotlin.NoWhenBranchMatchedException;

object ApplicationIdentifierValidator {
    fun isVariableLength(applicationIdentifier: ApplicationIdentifier): Boolean {
        // Twelve identifiers are listed. The list is built on every call, but it only affects the
        // result for format ordinals 4 and 6.
        val isVariableLengthAI = applicationIdentifier == ApplicationIdentifier.COUNTRY_OF_ORIGIN ||
                applicationIdentifier == ApplicationIdentifier.COUNTRY_OF_INITIAL_PROCESSING ||
                applicationIdentifier == ApplicationIdentifier.COUNTRY_OF_PROCESSING ||
                applicationIdentifier == ApplicationIdentifier.COUNTRY_OF_DISASSEMBLY ||
                applicationIdentifier == ApplicationIdentifier.COUNTRY_OF_FULL_PROCESS_CHAIN ||
                applicationIdentifier == ApplicationIdentifier.COUNTRY_SUBDIVISION_OF_ORIGIN ||
                applicationIdentifier == ApplicationIdentifier.SHIP_TO_DELIVER_TO_COUNTRY_CODE ||
                applicationIdentifier == ApplicationIdentifier.SHIP_TO_DELIVER_TO_GEOLOCATION ||
                applicationIdentifier == ApplicationIdentifier.RETURN_TO_COUNTRY_CODE ||
                applicationIdentifier == ApplicationIdentifier.NOT_BEFORE_DELIVERY_DATE_TIME ||
                applicationIdentifier == ApplicationIdentifier.NOT_AFTER_DELIVERY_DATE_TIME ||
                applicationIdentifier == ApplicationIdentifier.EXPIRATION_DATE_AND_TIME

        // Branches follow the declaration order of ApplicationIdentifier.Format
        return when (applicationIdentifier.format.ordinal) {
            // Formats with ordinal 1 or 3 are variable whatever the identifier or its lengths.
            1, 3 -> true
            // Ordinals 0, 2 and 5 are always fixed. Any ordinal past 6 throws
            // NoWhenBranchMatchedException.
            0, 2,
            5 -> false
            // A listed identifier wins outright. Otherwise unequal bounds decide: min 1 and max 20
            // give true, while min 6 and max 6 give false.
            4, 6 -> when {
                isVariableLengthAI -> true
                applicationIdentifier.maxLength != applicationIdentifier.minLength -> true
                else -> false
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

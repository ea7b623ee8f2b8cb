/*
 * Holds parsed Digital Link text with a flag telling whether parsing succeeded.
 */
package app.parser;

data class DigitalLinkParsedResult(
    val data: String,
    val successfulParse: Boolean,
)

package app.parser;

/**
 * Equality and copy cover both fields, so results match only when the text and the flag both
 * agree.
 */
data class DigitalLinkParsedResultInternal(
    val data: String,
    val successfulParse: Boolean,
)

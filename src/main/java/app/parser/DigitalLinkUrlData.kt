/*
 * Module-internal record pairing a Digital Link URL key with its data and isVariable flag.
 */
package app.parser;

internal data class DigitalLinkUrlData(
    val key: String,
    val data: String,
    val isVariable: Boolean,
)

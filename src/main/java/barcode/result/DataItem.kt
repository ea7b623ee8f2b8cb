/*
 * Describes one value shown for a parsed barcode. Its source is either the BARCODE object or an
 * IdentifierSource that holds an application identifier.
 */
package barcode.result

import com.raldevex.barcodedataparser.models.ApplicationIdentifier

/** One labelled value of a parsed barcode and where it comes from. */
data class DataItem(
    @JvmField val label: String,
    @JvmField val value: String?,
    @JvmField val source: DataSource,
)

/** A value read from the barcode as a whole ([BARCODE]) or from one application identifier. */
sealed class DataSource {
    object BARCODE : DataSource()
}

/**
 * Declared at top level, outside the sealed class, yet it still extends DataSource.
 */
data class IdentifierSource(@JvmField val identifier: ApplicationIdentifier) : DataSource()

package barcode.gs1

import kotlinx.serialization.Serializable

/** The stored variable-measure prefixes: {"varms":[{"prefix":"26","decpoints":"3"}]}. */
@Serializable
data class VariableMeasurePrefixes(val varms: List<PrefixDecimals> = emptyList())

/*
 * Both maps keep insertion order, so entries come back in the order they were added.
 */
package results

import com.raldevex.barcodedataparser.models.ApplicationIdentifier

/** Values of a GS1 element string by AI code and by identifier, and the error that stopped it. */
class ElementStringResult {
    var hasError = false
    var errorMessage: String? = null
    val valuesByKey = LinkedHashMap<String, Any>()
    val valuesByIdentifier = LinkedHashMap<ApplicationIdentifier, Any>()
}

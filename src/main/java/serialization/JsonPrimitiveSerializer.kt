/*
 * Decodes a JSON value as a whole element and accepts it only if it is a JsonPrimitive, otherwise
 * failing with the element's class and text.
 */
package serialization

import g3.d0_2
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonPrimitive

@OptIn(InternalSerializationApi::class)
object JsonPrimitiveSerializer : DeserializationStrategy<JsonPrimitive> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", e3.e_2.i)

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = d0_2.e(decoder).w()
        // Objects and arrays such as {} or [1] fail here; strings, numbers, booleans and null
        // pass.
        if (element !is JsonPrimitive) throw d0_2.d(
            -1,
            "Unexpected JSON element, expected JsonPrimitive, had ${element::class}",
            element.toString()
        )
        return element
    }
}

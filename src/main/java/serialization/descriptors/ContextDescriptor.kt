/*
 * Wraps a SerialDescriptor and ties it to a KClass. Every structural property and element lookup
 * delegates to the original. serialName is computed once by appending the class's simple name in
 * angle brackets: an original named "Box" with class Item gives "Box<Item>". Equality compares the
 * class and the original descriptor, and the hash mixes the class hash with that derived name.
 */
package serialization.descriptors

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

class ContextDescriptor(
    val original: SerialDescriptor,
    val kClass: KClass<*>,
) : SerialDescriptor {
    @ExperimentalSerializationApi
    override val serialName: String = original.serialName + "<" + kClass.simpleName + ">"

    @ExperimentalSerializationApi
    override val kind get() = original.kind

    @ExperimentalSerializationApi
    override val elementsCount: Int get() = original.elementsCount

    @ExperimentalSerializationApi
    override val annotations: List<Annotation> get() = original.annotations

    @ExperimentalSerializationApi
    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)

    @ExperimentalSerializationApi
    override fun getElementName(index: Int) = original.getElementName(index)

    @ExperimentalSerializationApi
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)

    @ExperimentalSerializationApi
    override fun getElementIndex(name: String) = original.getElementIndex(name)

    @ExperimentalSerializationApi
    override fun isElementOptional(index: Int) = original.isElementOptional(index)

    @ExperimentalSerializationApi
    override val isInline get() = original.isInline

    @ExperimentalSerializationApi
    override val isNullable get() = original.isNullable

    override fun equals(other: Any?): Boolean {
        if (other !is ContextDescriptor) return false
        return other.kClass == kClass && other.original == original
    }

    /**
     * Equal instances share kClass and original, so their serialName and therefore their hash
     * match too.
     */
    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}

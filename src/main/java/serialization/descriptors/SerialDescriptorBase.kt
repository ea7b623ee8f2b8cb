/*
 * Subclasses report their simple class name as toString and hash that name.
 */
package serialization.descriptors

abstract class SerialDescriptorBase {
    final override fun hashCode(): Int = toString().hashCode()
    final override fun toString(): String = this::class.simpleName!!
}

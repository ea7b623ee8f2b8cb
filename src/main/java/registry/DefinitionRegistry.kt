package registry

import instances.DefinitionFactory
import keys.indexKey
import java.util.UUID

/**
 * Holds definition factories by their index key.
 * Two registries are equal when their unique ids match.
 */
class DefinitionRegistry(val isEnabled: Boolean) {
    /**
     * Unique Id - improve equality check
     */
    val uuid: String = UUID.randomUUID().toString()
    val scopeKeys: HashSet<Any> = hashSetOf()
    val mappings: HashMap<String, DefinitionFactory> = hashMapOf()
    val eagerKeys: HashSet<Any> = hashSetOf()
    val modules: ArrayList<Any> = arrayListOf()

    /**
     * Stores the factory under the index key of its definition
     */
    fun addMapping(factory: DefinitionFactory) {
        // The map holds one factory per key, so a later factory with the same primary type,
        // qualifier and scope qualifier replaces the earlier one.
        mappings[indexKey(factory.definition.primaryType, factory.definition.qualifier, factory.definition.scopeQualifier)] = factory
    }

    /**
     * Equality rests on uuid alone, so registries with identical contents still differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is DefinitionRegistry) return false
        // UUID Check for complete equality
        if (uuid != other.uuid) return false
        return true
    }

    /**
     * Uses only uuid, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return uuid.hashCode()
    }

}

/*
 * Serializes map entries as a key and a value, delegating each part to the given key and value
 * serializers. It supplies keyOf, valueOf and createEntry as the KeyValueSerializer hooks, and
 * entries it builds are immutable MapEntry instances.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class MapEntrySerializer<K, V>(
    private val keySerializer: KSerializer<K>,
    private val valueSerializer: KSerializer<V>
) : KeyValueSerializer<K, V, MutableMap.MutableEntry<K, V>>(keySerializer, valueSerializer) {

    /**
     * The casts are unchecked: an argument that is not a Map.Entry throws ClassCastException,
     * while wrong key or value types pass here unnoticed.
     */
    override fun keyOf(o: Any?): K {
        @Suppress("UNCHECKED_CAST")
        return (o as Map.Entry<K, V>).key
    }

    override fun valueOf(o: Any?): V {
        @Suppress("UNCHECKED_CAST")
        return (o as Map.Entry<K, V>).value
    }

    override fun createEntry(o: Any?, o1: Any?): MutableMap.MutableEntry<K, V> {
        @Suppress("UNCHECKED_CAST")
        return MapEntry(o as K, o1 as V)
    }

    /**
     * Describes the entry as kind MAP with two elements, key and value, each using its child
     * serializer's descriptor.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlin.collections.Map.Entry", StructureKind.MAP) {
            element("key", keySerializer.descriptor)
            element("value", valueSerializer.descriptor)
        }

    /**
     * Read-only entry: setValue always throws, while equals and hashCode come from the data class
     * over key and value.
     */
    data class MapEntry<K, V>(override val key: K, override val value: V) :
        MutableMap.MutableEntry<K, V> {

        override fun setValue(newValue: V): V =
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}

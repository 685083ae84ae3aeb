// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde, which can't be used here: field
// descriptors and the format-neutral reading and writing of structures and lists.
package aws.smithy.kotlin.runtime.serde

enum class SerialKind { String, Enum, List }

/** A format's own description of a field, such as its name on the wire. */
interface FieldTrait

class SdkFieldDescriptor(val kind: SerialKind, vararg val traits: FieldTrait) {
    /** The field's place in its [SdkObjectDescriptor], set when that is built. */
    var index = -1
}

class SdkObjectDescriptor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        val fields = mutableListOf<SdkFieldDescriptor>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields += descriptor
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit) = SdkObjectDescriptor(Builder().apply(block).fields)
    }
}

class DeserializationException(message: String) : RuntimeException(message)

interface Deserializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): StructReader
    fun beginList(descriptor: SdkFieldDescriptor): ListReader
}

interface StructReader {
    /** The index of the next field's descriptor, one that no field has for an unknown key, or null at the end. */
    fun findNextFieldIndex(): Int?
    fun deserializeString(): String
    fun skipValue()
}

interface ListReader {
    fun hasNextElement(): Boolean
    /** False, and the element consumed, when the next element is null. */
    fun nextHasValue(): Boolean
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: StructReader.() -> T): T =
    beginStruct(descriptor).block()

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: ListReader.() -> T): T =
    beginList(descriptor).block()

interface Serializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): StructWriter
}

interface StructWriter {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun field(descriptor: SdkFieldDescriptor, values: List<String>)
    fun endStruct()
}

fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructWriter.() -> Unit) =
    beginStruct(descriptor).run {
        block()
        endStruct()
    }

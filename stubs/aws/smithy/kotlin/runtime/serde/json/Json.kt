// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.json, which can't be used here:
// JSON reading and writing handed on to jackson-core's streaming parser and generator.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.ListReader
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructReader
import aws.smithy.kotlin.runtime.serde.StructWriter
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream

class JsonSerialName(val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName get() = traits.filterIsInstance<JsonSerialName>().first().name

class JsonDeserializer(payload: ByteArray) : Deserializer {
    private val parser = JsonFactory().createParser(payload)

    // A token read ahead by the list reader, which the next read takes first.
    private var peeked: JsonToken? = null

    /**
     * Malformed JSON makes Jackson's parser throw its own JsonParseException here, not the
     * DeserializationException the runtime's JSON reader raises.
     */
    private fun next(): JsonToken? = peeked?.also { peeked = null } ?: parser.nextToken()

    private fun expect(token: JsonToken) {
        val found = next()
        if (found != token) throw DeserializationException("Expected $token but found $found")
    }

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructReader {
        expect(JsonToken.START_OBJECT)
        return object : StructReader {
            override fun findNextFieldIndex(): Int? =
                if (next() == JsonToken.END_OBJECT) null
                else descriptor.fields.find { it.serialName == parser.currentName() }?.index ?: -1

            override fun deserializeString(): String {
                expect(JsonToken.VALUE_STRING)
                return parser.text
            }

            override fun skipValue() {
                next()
                parser.skipChildren()
            }
        }
    }

    override fun beginList(descriptor: SdkFieldDescriptor): ListReader {
        expect(JsonToken.START_ARRAY)
        return object : ListReader {
            override fun hasNextElement() = readAhead { it != JsonToken.END_ARRAY }

            override fun nextHasValue() = readAhead { it != JsonToken.VALUE_NULL }

            // Reads the next token and keeps it for the next read only when it passes [test].
            private fun readAhead(test: (JsonToken?) -> Boolean): Boolean {
                val token = next()
                return test(token).also { if (it) peeked = token }
            }
        }
    }
}

class JsonSerializer : Serializer, StructWriter {
    private val out = ByteArrayOutputStream()
    private val generator = JsonFactory().createGenerator(out)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructWriter = apply { generator.writeStartObject() }

    override fun field(descriptor: SdkFieldDescriptor, value: String) = generator.writeStringField(descriptor.serialName, value)

    override fun field(descriptor: SdkFieldDescriptor, values: List<String>) {
        generator.writeArrayFieldStart(descriptor.serialName)
        values.forEach(generator::writeString)
        generator.writeEndArray()
    }

    override fun endStruct() = generator.writeEndObject()

    fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}

/*
 * Reads one environment object from a deserializer already positioned on it. The environments list
 * reader calls it once per non-null element, and only id, name and description are kept.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.Environment
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEnvironmentDocument(deserializer: Deserializer): Environment {
    val DescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val IdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("id"))
    val NameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DescriptionDescriptor)
        field(IdDescriptor)
        field(NameDescriptor)
    }
    var description: String? = null
    var id: String? = null
    var name: String? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // Keys may come in any order; a repeated key keeps its last value and a missing one
            // stays null.
            when (findNextFieldIndex()) {
                DescriptionDescriptor.index -> description = deserializeString()
                IdDescriptor.index -> id = deserializeString()
                NameDescriptor.index -> name = deserializeString()
                // null means the object is done; any other key is skipped whole, nested arrays and
                // objects included.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The constructor takes id, name, description, which differs from the descriptor order above.
    return Environment(id, name, description)
}

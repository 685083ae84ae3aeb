/*
 * Builds the JSON request body for updating an environment membership. Three field descriptors
 * bind each request property to a JSON key and a serial kind, and an object descriptor groups
 * them. serializeStruct then writes a key only when its property is non-null, so a request whose
 * three properties are all null yields an empty JSON object.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeUpdateEnvironmentMembershipOperationBody(context: ExecutionContext, input: UpdateEnvironmentMembershipRequest): ByteArray {
    val serializer = JsonSerializer()
    val ENVIRONMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("environmentId"))
    val PERMISSIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("permissions"))
    val USERARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("userArn"))
    
    run {
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(ENVIRONMENTID_DESCRIPTOR)
            field(PERMISSIONS_DESCRIPTOR)
            field(USERARN_DESCRIPTOR)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            input.environmentId?.let { field(ENVIRONMENTID_DESCRIPTOR, it) }
            // The permissions enum is written through its value property, which matches the
            // SerialKind.Enum set on its descriptor.
            input.permissions?.let { field(PERMISSIONS_DESCRIPTOR, it.value) }
            input.userArn?.let { field(USERARN_DESCRIPTOR, it) }
        }
    }

    // The bytes are read only after the struct block has closed, so the finished object is
    // returned.
    return serializer.toByteArray()
}

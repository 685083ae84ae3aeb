/*
 * Builds the JSON request body for UpdateEnvironment from four optional request properties. The
 * descriptors bind each property to its JSON key and serial kind, and the object descriptor lists
 * them. serializeStruct emits a key only when its property is non-null. For example, a request
 * with only name set becomes an object holding just a name key.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeUpdateEnvironmentOperationBody(context: ExecutionContext, input: UpdateEnvironmentRequest): ByteArray {
    val serializer = JsonSerializer()
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val ENVIRONMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("environmentId"))
    val MANAGEDCREDENTIALSACTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("managedCredentialsAction"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    
    run {
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(DESCRIPTION_DESCRIPTOR)
            field(ENVIRONMENTID_DESCRIPTOR)
            field(MANAGEDCREDENTIALSACTION_DESCRIPTOR)
            field(NAME_DESCRIPTOR)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
            input.environmentId?.let { field(ENVIRONMENTID_DESCRIPTOR, it) }
            // managedCredentialsAction is an enum, so its value string is written, which matches
            // the SerialKind.Enum on its descriptor.
            input.managedCredentialsAction?.let { field(MANAGEDCREDENTIALSACTION_DESCRIPTOR, it.value) }
            input.name?.let { field(NAME_DESCRIPTOR, it) }
        }
    }

    // UpdateEnvironmentOperationSerializer wraps these bytes as the HTTP request body.
    return serializer.toByteArray()
}

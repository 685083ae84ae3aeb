/*
 * Encodes a DescribeEnvironmentStatusRequest as a JSON object whose only described key is
 * environmentId. It returns the bytes that the operation serializer places in the request body.
 */
@file:JvmName("DescribeEnvironmentStatusOperationSerializerKt")

package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDescribeEnvironmentStatusOperationBody(context: ExecutionContext, input: DescribeEnvironmentStatusRequest): ByteArray {
        val serializer = JsonSerializer()
        val EnvironmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("environmentId"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(EnvironmentIdDescriptor)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            // A null environmentId writes no key at all. A value such as "abc" is written as
            // "environmentId":"abc".
            input.environmentId?.let { field(EnvironmentIdDescriptor, it) }
        }

        return serializer.toByteArray()
    }

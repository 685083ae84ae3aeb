/*
 * Turns a DescribeEnvironmentsRequest into a POST to / whose JSON body carries only
 * environmentIds. Cloud9Client.roundTrip then adds the operation header and sends it.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

public class DescribeEnvironmentsOperationSerializer : HttpSerializer.NonStreaming<DescribeEnvironmentsRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeEnvironmentsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        // The body bytes are made first and then wrapped, so the Content-Type check below sees the
        // real body.
        val payload = serializeDescribeEnvironmentsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps a Content-Type that is already on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

/**
 * The descriptors are rebuilt on each call and bind the Kotlin field to its JSON key.
 */
internal fun serializeDescribeEnvironmentsOperationBody(context: ExecutionContext, input: DescribeEnvironmentsRequest): ByteArray {
    val serializer = JsonSerializer()
    val EnvironmentIdsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("environmentIds"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EnvironmentIdsDescriptor)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list omits the key, and an empty list sends it as []. For example,
        // listOf("env-1", "env-2") gives {"environmentIds":["env-1","env-2"]}.
        input.environmentIds?.let { field(EnvironmentIdsDescriptor, it) }
    }

    return serializer.toByteArray()
}

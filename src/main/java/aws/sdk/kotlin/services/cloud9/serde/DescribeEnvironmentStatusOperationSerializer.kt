/*
 * Builds the HTTP request for the environment-status call. It is a POST to the root path, and its
 * body holds the JSON bytes produced by serializeDescribeEnvironmentStatusOperationBody.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DescribeEnvironmentStatusOperationSerializer : HttpSerializer.NonStreaming<DescribeEnvironmentStatusRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeEnvironmentStatusRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        val payload = serializeDescribeEnvironmentStatusOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        // The JSON content type is set only for a non-empty body, and setMissing leaves any
        // Content-Type already present untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

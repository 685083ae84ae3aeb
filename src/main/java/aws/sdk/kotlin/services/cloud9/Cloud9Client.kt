/*
 * Carries four Cloud9 operations over the JDK HttpClient. Each public method names its operation
 * and pairs it with a serializer and a deserializer, then hands all three to roundTrip. roundTrip
 * turns the serializer's request builder into a JDK request, stamps the X-Amz-Target header, sends
 * it and blocks for the reply. It then rewraps that reply as a runtime HttpResponse for the
 * deserializer, which either builds the typed response or throws. The only state shared between
 * calls is the HttpClient.
 */
package aws.sdk.kotlin.services.cloud9

import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusRequest
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusResponse
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsRequest
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsResponse
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipRequest
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipResponse
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentRequest
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentResponse
import aws.sdk.kotlin.services.cloud9.serde.DescribeEnvironmentStatusOperationDeserializer
import aws.sdk.kotlin.services.cloud9.serde.DescribeEnvironmentStatusOperationSerializer
import aws.sdk.kotlin.services.cloud9.serde.DescribeEnvironmentsOperationDeserializer
import aws.sdk.kotlin.services.cloud9.serde.DescribeEnvironmentsOperationSerializer
import aws.sdk.kotlin.services.cloud9.serde.UpdateEnvironmentMembershipOperationDeserializer
import aws.sdk.kotlin.services.cloud9.serde.UpdateEnvironmentMembershipOperationSerializer
import aws.sdk.kotlin.services.cloud9.serde.UpdateEnvironmentOperationDeserializer
import aws.sdk.kotlin.services.cloud9.serde.UpdateEnvironmentOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest

/**
 * Calls the service at [endpoint]. Each operation returns its response, or throws the typed
 * Cloud9Exception of the service's error.
 */
class Cloud9Client(private val endpoint: String) {
    /**
     * Created once per client and reused by every call.
     */
    private val http = HttpClient.newHttpClient()

    /**
     * The operation string becomes the X-Amz-Target suffix. DescribeEnvironments and
     * UpdateEnvironmentMembership both post to /, so this header is what tells them apart at the
     * service.
     */
    fun describeEnvironmentStatus(input: DescribeEnvironmentStatusRequest): DescribeEnvironmentStatusResponse =
        roundTrip("DescribeEnvironmentStatus", input, DescribeEnvironmentStatusOperationSerializer(), DescribeEnvironmentStatusOperationDeserializer())

    fun describeEnvironments(input: DescribeEnvironmentsRequest): DescribeEnvironmentsResponse =
        roundTrip("DescribeEnvironments", input, DescribeEnvironmentsOperationSerializer(), DescribeEnvironmentsOperationDeserializer())

    fun updateEnvironment(input: UpdateEnvironmentRequest): UpdateEnvironmentResponse =
        roundTrip("UpdateEnvironment", input, UpdateEnvironmentOperationSerializer(), UpdateEnvironmentOperationDeserializer())

    fun updateEnvironmentMembership(input: UpdateEnvironmentMembershipRequest): UpdateEnvironmentMembershipResponse =
        roundTrip("UpdateEnvironmentMembership", input, UpdateEnvironmentMembershipOperationSerializer(), UpdateEnvironmentMembershipOperationDeserializer())

    private fun <I, O> roundTrip(operation: String, input: I, serializer: HttpSerializer.NonStreaming<I>, deserializer: HttpDeserializer.NonStreaming<O>): O {
        // One fresh context per call, handed to both the serializer and the deserializer.
        val context = ExecutionContext()
        val request = serializer.serialize(context, input)
        request.headers["X-Amz-Target"] = "AWSCloud9WorkspaceManagementService.$operation"
        val sent = HttpRequest.newBuilder(URI.create(endpoint.trimEnd('/') + request.url.path.encoded))
            .method(request.method.name, HttpRequest.BodyPublishers.ofByteArray(request.body.bytes))
        // Copies every header, including the Content-Type the serializer set and X-Amz-Target.
        request.headers.forEach { (name, value) -> sent.header(name, value) }
        val reply = http.send(sent.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray())
        // Only the first value of each header is kept, so a repeated header reaches the
        // deserializer once.
        val headers = Headers().apply { reply.headers().map().forEach { (name, values) -> put(name, values.first()) } }
        // An empty body becomes a null payload, so error readers see null rather than zero bytes.
        val payload = reply.body().takeIf { it.isNotEmpty() }
        val response = HttpResponse(HttpStatusCode(reply.statusCode()), headers, HttpBody.fromBytes(reply.body()))
        return deserializer.deserialize(context, HttpCall(response), payload)
    }
}

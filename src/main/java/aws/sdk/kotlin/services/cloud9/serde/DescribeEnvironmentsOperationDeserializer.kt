/*
 * Turns a DescribeEnvironments HTTP response into a DescribeEnvironmentsResponse. A non-success
 * status is passed to throwDescribeEnvironmentsError, which always throws. Otherwise the JSON
 * body, when present, fills a builder, which then gets correctErrors and build.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DescribeEnvironmentsOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEnvironmentsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEnvironmentsResponse {
        if (!call.response.status.isSuccess()) {
            throwDescribeEnvironmentsError(context, call, payload)
        }

        val builder = DescribeEnvironmentsResponse.Builder()

        // With a null payload, parsing is skipped, but correctErrors and build still run.
        if (payload != null)
            deserializeDescribeEnvironmentsOperationBody(builder, payload)
        builder.correctErrors()

        return builder.build()
    }
}

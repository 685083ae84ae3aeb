/*
 * Turns an UpdateEnvironment HTTP response into a response object. A non-success status goes to
 * throwUpdateEnvironmentError, which always throws. A success reads nothing from the payload and
 * returns an empty built response.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateEnvironmentOperationDeserializer : HttpDeserializer.NonStreaming<UpdateEnvironmentResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateEnvironmentResponse {
        if (!call.response.status.isSuccess()) {
            throwUpdateEnvironmentError(context, call, payload)
        }

        val builder = UpdateEnvironmentResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

/*
 * Reads an UpdateEnvironmentMembership reply. A non-success status goes to the shared
 * UpdateEnvironment error reader, and a success yields an empty response with the body ignored.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateEnvironmentMembershipOperationDeserializer : HttpDeserializer.NonStreaming<UpdateEnvironmentMembershipResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateEnvironmentMembershipResponse {
        if (!call.response.status.isSuccess()) {
            // Returns Nothing, so the success path below only runs for 2xx statuses.
            throwUpdateEnvironmentMembershipError(context, call, payload)
        }

        val builder = UpdateEnvironmentMembershipResponse.Builder()
        // A no-op here, kept so every response goes through the same build steps.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws. UpdateEnvironmentMembership can fail with the same errors as UpdateEnvironment, so
 * their replies are read alike.
 */
internal fun throwUpdateEnvironmentMembershipError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing =
    throwUpdateEnvironmentError(context, call, payload)

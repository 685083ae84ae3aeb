/*
 * One deserializer per modeled error, each an ErrorDeserializer bound to that exception's
 * constructor; each operation's throw function picks one by error code. They fill in only the
 * message. Error code, request id and response are set afterwards by setAseErrorMetadata in those
 * throw functions.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.BadRequestException
import aws.sdk.kotlin.services.cloud9.model.ConflictException
import aws.sdk.kotlin.services.cloud9.model.ForbiddenException
import aws.sdk.kotlin.services.cloud9.model.InternalServerErrorException
import aws.sdk.kotlin.services.cloud9.model.LimitExceededException
import aws.sdk.kotlin.services.cloud9.model.NotFoundException
import aws.sdk.kotlin.services.cloud9.model.TooManyRequestsException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/** Makes an error reply into its exception, carrying the message of the error body. */
internal open class ErrorDeserializer<T>(private val create: (String?) -> T) : HttpDeserializer.NonStreaming<T> {
    /**
     * Parses the payload again instead of reading the call's body, and returns the exception
     * rather than throwing it. A null message from the parser passes through as a null message.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T =
        create(RestJsonErrorDeserializer.deserialize(call.response.headers, payload).message)
}

internal class BadRequestExceptionDeserializer : ErrorDeserializer<BadRequestException>(::BadRequestException)

internal class ConflictExceptionDeserializer : ErrorDeserializer<ConflictException>(::ConflictException)

internal class ForbiddenExceptionDeserializer : ErrorDeserializer<ForbiddenException>(::ForbiddenException)

internal class InternalServerErrorExceptionDeserializer : ErrorDeserializer<InternalServerErrorException>(::InternalServerErrorException)

internal class LimitExceededExceptionDeserializer : ErrorDeserializer<LimitExceededException>(::LimitExceededException)

internal class NotFoundExceptionDeserializer : ErrorDeserializer<NotFoundException>(::NotFoundException)

internal class TooManyRequestsExceptionDeserializer : ErrorDeserializer<TooManyRequestsException>(::TooManyRequestsException)

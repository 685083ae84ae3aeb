/*
 * Turns the HTTP response of the environment-status call into a DescribeEnvironmentStatusResponse
 * or a thrown Cloud9Exception. A non-success status goes to throwDescribeEnvironmentStatusError,
 * which never returns, so the builder steps after it run only for successful calls. On success the
 * JSON body, if present, is read into the builder, and then correctErrors and build run in that
 * order.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.Cloud9Exception
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusResponse
import aws.sdk.kotlin.services.cloud9.model.EnvironmentStatus
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public class DescribeEnvironmentStatusOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEnvironmentStatusResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEnvironmentStatusResponse {
        if (!call.response.status.isSuccess()) {
            throwDescribeEnvironmentStatusError(context, call, payload)
        }

        val builder = DescribeEnvironmentStatusResponse.Builder()
        // A null payload skips parsing but still produces a built response.
        if (payload != null)
            deserializeDescribeEnvironmentStatusOperationBody(builder, payload)
        builder.correctErrors()

        return builder.build()
    }
}

internal fun throwDescribeEnvironmentStatusError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt with the already-read payload so that the per-code deserializers,
    // which receive wrappedCall, can read the body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
        } catch (ex: Exception) {
        // An error body that cannot be parsed still becomes a Cloud9Exception. The parse failure
        // is kept as its cause, and metadata is set with null error details.
        throw Cloud9Exception("Failed to parse response as 'awsJson1_1' error", ex).apply { setAseErrorMetadata(wrappedCall.response, null) }
        }
    // For example, code "NotFoundException" is handed to NotFoundExceptionDeserializer. An
    // unlisted or absent code falls to a plain Cloud9Exception that carries only the parsed
    // message.
    val exception: Cloud9Exception = when (errorDetails.code) {
                "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
                "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
                else -> Cloud9Exception(errorDetails.message)
    }
    // Metadata is attached to whichever exception was picked, whether modeled or generic.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeDescribeEnvironmentStatusOperationBody(builder: DescribeEnvironmentStatusResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MessageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val StatusDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MessageDescriptor)
        field(StatusDescriptor)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // A null index means the object has ended, and it is the only way out of the loop.
            // Keys without a descriptor are skipped, so extra JSON fields are ignored.
            when (findNextFieldIndex()) {
                MessageDescriptor.index -> builder.message = deserializeString()
                // The status arrives as a JSON string and is mapped to the enum through fromValue.
                StatusDescriptor.index -> builder.status = EnvironmentStatus.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

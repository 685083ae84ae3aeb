/*
 * Converts DescribeEnvironments responses for the operation deserializer. A failed call becomes a
 * Cloud9Exception subtype picked by the error code in the body, and a successful JSON body is read
 * into the response builder. Only the environments key is read. Each array element goes to
 * deserializeEnvironmentDocument with the same JsonDeserializer, so reading the list and reading
 * each element share one position in the input.
 */
@file:JvmName("DescribeEnvironmentsOperationDeserializerKt")

package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.Cloud9Exception
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsResponse
import aws.sdk.kotlin.services.cloud9.model.Environment
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Returns Nothing because every path ends in a throw: either the parse-failure exception or the
 * exception chosen by the code.
 */
internal fun throwDescribeEnvironmentsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
        } catch (ex: Exception) {
        // An error body that fails to parse still surfaces as a Cloud9Exception, with the parse
        // failure as its cause and no error details in its metadata.
        throw Cloud9Exception("Failed to parse response as 'awsJson1_1' error", ex).apply { setAseErrorMetadata(wrappedCall.response, null) }
        }
    // For example, a code of "TooManyRequestsException" yields that subtype from its own
    // deserializer. Any other code produces a generic Cloud9Exception with the parsed message.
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
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeDescribeEnvironmentsOperationBody(builder: DescribeEnvironmentsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val EnvironmentsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("environments"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EnvironmentsDescriptor)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when (findNextFieldIndex()) {
                EnvironmentsDescriptor.index -> builder.environments =
                        deserializer.deserializeList(EnvironmentsDescriptor) {
                            val col0 = mutableListOf<Environment>()
                            while (hasNextElement()) {
                                // A JSON null inside the array is rejected. The whole call fails
                                // with DeserializationException instead of storing a null
                                // Environment.
                                val el0 = if (nextHasValue()) {
                                    deserializeEnvironmentDocument(deserializer)
                                } else {
                                    throw DeserializationException("Invalid server response, missing required field from 'environments'.")
                                }
                                col0.add(el0)
                            }
                            // The filled list replaces builder.environments, and an empty JSON
                            // array gives an empty list. A body without the environments key
                            // leaves the builder field unset.
                            col0
                        }
                // A null index marks the end of the object and ends the loop. Any unknown key is
                // skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

package aws.sdk.kotlin.services.cloud9.model

import aws.smithy.kotlin.runtime.awsprotocol.ServiceException

/** The base of every error the service returns; its error code and request id are set when it is thrown. */
open class Cloud9Exception(message: String?, cause: Throwable? = null) : ServiceException(message, cause)

class BadRequestException(message: String?) : Cloud9Exception(message)

class ConflictException(message: String?) : Cloud9Exception(message)

class ForbiddenException(message: String?) : Cloud9Exception(message)

class InternalServerErrorException(message: String?) : Cloud9Exception(message)

class LimitExceededException(message: String?) : Cloud9Exception(message)

class NotFoundException(message: String?) : Cloud9Exception(message)

class TooManyRequestsException(message: String?) : Cloud9Exception(message)

// Stand-in for the runtime package aws.smithy.kotlin.runtime.awsprotocol, which can't be used here:
// error details read from a service's reply, and the base of a service's exceptions that keeps them.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

open class ServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    var errorCode: String? = null
    var requestId: String? = null
    var response: HttpResponse? = null
}

/** The same response, with [payload] as its body. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = payload?.let(HttpBody::fromBytes) ?: HttpBody.Empty)

fun ServiceException.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails?) {
    this.response = response
    errorCode = errorDetails?.code
    requestId = errorDetails?.requestId
}

// Stand-in for the runtime package aws.smithy.kotlin.runtime.awsprotocol.json, which can't be used here.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import com.fasterxml.jackson.databind.ObjectMapper

object RestJsonErrorDeserializer {
    /**
     * The code comes from the X-Amzn-ErrorType header, else from the body's "code" or "__type", cut
     * from "namespace#Name:more" to "Name". A payload that is not JSON throws.
     */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val body = payload?.let { ObjectMapper().readTree(it) }
        val code = headers["X-Amzn-ErrorType"] ?: body?.get("code")?.asText() ?: body?.get("__type")?.asText()
        val message = (body?.get("message") ?: body?.get("Message"))?.asText()
        return ErrorDetails(code?.substringAfter('#')?.substringBefore(':'), message, headers["X-Amzn-RequestId"])
    }
}

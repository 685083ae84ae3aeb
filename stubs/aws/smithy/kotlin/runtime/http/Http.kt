// Stand-in for the runtime package aws.smithy.kotlin.runtime.http, which can't be used here.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

/**
 * Only POST here; the runtime's HttpMethod also has GET, PUT, DELETE and others.
 */
enum class HttpMethod { POST }

open class HttpBody(val bytes: ByteArray) {
    object Empty : HttpBody(ByteArray(0))

    companion object {
        fun fromBytes(bytes: ByteArray): HttpBody = if (bytes.isEmpty()) Empty else HttpBody(bytes)
    }
}

class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Header names match case-insensitively. */
class Headers : TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER) {
    fun setMissing(name: String, value: String) {
        putIfAbsent(name, value)
    }
}

data class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

data class HttpCall(val response: HttpResponse)

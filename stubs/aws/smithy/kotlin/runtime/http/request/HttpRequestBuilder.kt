// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.request, which can't be used here.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class HttpRequestBuilder {
    /**
     * Defaults to POST here; the runtime's builder starts at GET.
     */
    var method = HttpMethod.POST
    val url = UrlBuilder()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

class UrlBuilder {
    val path = PathBuilder()
}

class PathBuilder {
    var encoded = "/"
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) = url.block()

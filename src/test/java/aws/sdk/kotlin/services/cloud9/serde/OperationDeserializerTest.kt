/*
 * Feeds hand-written replies straight into the deserializers, with no network. The deserialize
 * helper wraps a status, a body and headers into an HttpCall and passes the same bytes as payload.
 * The cases cover error codes from body and header, unknown codes, non-JSON error bodies, null
 * list elements and unknown keys. They also cover the status fallback and the correctErrors step
 * of DescribeEnvironmentStatusResponse.
 */
package aws.sdk.kotlin.services.cloud9.serde

import aws.sdk.kotlin.services.cloud9.model.Cloud9Exception
import aws.sdk.kotlin.services.cloud9.model.EnvironmentStatus
import aws.sdk.kotlin.services.cloud9.model.ForbiddenException
import aws.sdk.kotlin.services.cloud9.model.NotFoundException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs

class OperationDeserializerTest {
    private val environments = DescribeEnvironmentsOperationDeserializer()

    /**
     * An overload beside the member deserialize, which it calls with a fresh ExecutionContext.
     * Unlike roundTrip, it passes an empty body as zero bytes, not null.
     */
    private fun <T> HttpDeserializer.NonStreaming<T>.deserialize(status: Int, body: String, vararg headers: Pair<String, String>): T {
        val payload = body.toByteArray()
        val response = HttpResponse(HttpStatusCode(status), Headers().apply { putAll(headers) }, HttpBody.fromBytes(payload))
        return deserialize(ExecutionContext(), HttpCall(response), payload)
    }

    @Test
    fun knownErrorCodeGivesItsTypedException() {
        val fromBody = assertFailsWith<NotFoundException> {
            // The cloud9# prefix of __type is dropped so the code matches NotFoundException
            // exactly, and the request id comes from the X-Amzn-RequestId header.
            environments.deserialize(400, """{"__type": "cloud9#NotFoundException", "message": "no env-9"}""", "X-Amzn-RequestId" to "req-1")
        }
        assertEquals(listOf("NotFoundException", "no env-9", "req-1"), listOf(fromBody.errorCode, fromBody.message, fromBody.requestId))
        // The header's code wins over the body's.
        val fromHeader = assertFailsWith<ForbiddenException> {
            // The header's text after the colon is dropped, and the message is read from the
            // capitalised Message key.
            environments.deserialize(403, """{"code": "NotFoundException", "Message": "denied"}""", "x-amzn-errortype" to "ForbiddenException:http://doc")
        }
        assertEquals(listOf("ForbiddenException", "denied"), listOf(fromHeader.errorCode, fromHeader.message))
    }

    @Test
    fun unknownErrorCodeGivesPlainCloud9Exception() {
        val e = assertFailsWith<Cloud9Exception> { environments.deserialize(500, """{"__type": "NewException", "message": "new failure"}""") }
        // assertFailsWith also accepts subclasses, so the exact class is checked here.
        assertEquals(Cloud9Exception::class, e::class)
        // The else branch still gets its errorCode, set later from the parsed details.
        assertEquals(listOf("NewException", "new failure"), listOf(e.errorCode, e.message))
    }

    @Test
    fun errorBodyThatIsNotJsonKeepsTheParseFailureAsCause() {
        val e = assertFailsWith<Cloud9Exception> { environments.deserialize(502, "<html>Bad Gateway</html>") }
        assertEquals("Failed to parse response as 'awsJson1_1' error", e.message)
        assertIs<Exception>(e.cause)
        // The response is attached even though parsing failed, so the status stays visible while
        // errorCode stays null.
        assertEquals(502, e.response?.status?.value)
    }

    @Test
    fun nullAmongEnvironmentsIsRejected() {
        assertFailsWith<DeserializationException> { environments.deserialize(200, """{"environments": [{"id": "env-1"}, null]}""") }
    }

    @Test
    fun unknownKeysAreSkipped() {
        // The nested environments key inside next belongs to a skipped value, so its [1] never
        // reaches the list reader.
        val response = environments.deserialize(200, """{"next": {"environments": [1]}, "environments": [
            {"id": "env-1", "arn": ["a", {"b": null}], "name": "one", "description": "first"}, {"id": "env-2"}], "more": true}""")
        val environments = response.environments!!
        assertEquals(listOf("env-1", "one", "first"), environments[0].run { listOf(id, name, description) })
        // env-2 has only an id, so name and description stay null.
        assertEquals(listOf("env-2", null, null), environments[1].run { listOf(id, name, description) })
    }

    @Test
    fun environmentStatusKeepsUnknownValuesAndCorrectsMissingMembers() {
        val status = DescribeEnvironmentStatusOperationDeserializer()
        assertEquals(EnvironmentStatus.SdkUnknown("hibernating"), status.deserialize(200, """{"status": "hibernating"}""").status)
        val empty = status.deserialize(200, "{}")
        assertEquals(listOf(EnvironmentStatus.SdkUnknown(""), ""), listOf(empty.status, empty.message))
    }
}

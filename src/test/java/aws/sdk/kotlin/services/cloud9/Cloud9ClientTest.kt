/*
 * Drives the real client against a Cloud9StandIn seeded with two environments. It checks each
 * operation's result, and checks that service errors arrive as typed exceptions with their code
 * and message. Each test instance builds its own service and client from these fields, and
 * @AfterTest closes the service.
 */
package aws.sdk.kotlin.services.cloud9

import aws.sdk.kotlin.services.cloud9.model.BadRequestException
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusRequest
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsRequest
import aws.sdk.kotlin.services.cloud9.model.EnvironmentStatus
import aws.sdk.kotlin.services.cloud9.model.MemberPermissions
import aws.sdk.kotlin.services.cloud9.model.NotFoundException
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipRequest
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentRequest
import standin.Cloud9StandIn
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class Cloud9ClientTest {
    private val web = Cloud9StandIn.Environment("env-1", "web", "Web front end", "ready")
    private val service = Cloud9StandIn(0, listOf(web, Cloud9StandIn.Environment("env-2", "batch", "Nightly jobs", "stopped")))
    private val client = Cloud9Client(service.endpoint)

    @AfterTest
    fun stop() = service.close()

    /**
     * Reduces each environment to [id, name, description] for comparison; the !! fails the test if
     * the reply has no environments key.
     */
    private fun describe(vararg ids: String) =
        client.describeEnvironments(DescribeEnvironmentsRequest(ids.toList())).environments!!.map { listOf(it.id, it.name, it.description) }

    @Test
    fun describeEnvironmentStatus() {
        val response = client.describeEnvironmentStatus(DescribeEnvironmentStatusRequest("env-2"))
        assertEquals(EnvironmentStatus.Stopped, response.status)
        assertEquals("Environment batch is stopped", response.message)
    }

    @Test
    fun describeEnvironments() {
        // Ids are asked for as env-2, env-1, and the expected list keeps that order.
        assertEquals(listOf(listOf("env-2", "batch", "Nightly jobs"), listOf("env-1", "web", "Web front end")), describe("env-2", "env-1"))
    }

    @Test
    fun updateEnvironment() {
        client.updateEnvironment(UpdateEnvironmentRequest("env-1", name = "site", description = "Public site"))
        assertEquals(listOf(listOf("env-1", "site", "Public site")), describe("env-1"))
    }

    @Test
    fun updateEnvironmentMembership() {
        client.updateEnvironmentMembership(UpdateEnvironmentMembershipRequest("env-1", "arn:user/dev", MemberPermissions.READ_WRITE))
        // members is read from the same web object the service was seeded with.
        assertEquals(mapOf("arn:user/dev" to "read-write"), web.members)
        // No permissions are given, so the field is null and the call must fail with
        // BadRequestException.
        val e = assertFailsWith<BadRequestException> { client.updateEnvironmentMembership(UpdateEnvironmentMembershipRequest("env-1", "arn:user/ops")) }
        assertEquals("BadRequestException", e.errorCode)
    }

    @Test
    fun serviceErrorReachesTheCallerTyped() {
        val e = assertFailsWith<NotFoundException> { client.describeEnvironmentStatus(DescribeEnvironmentStatusRequest("env-9")) }
        assertEquals("NotFoundException", e.errorCode)
        // The message comes from the error body, carried through by ErrorDeserializer.
        assertEquals("No environment with id env-9", e.message)
    }
}

/*
 * Seeds a Cloud9StandIn with two environments, points a Cloud9Client at its endpoint and calls
 * each of the client's four operations once, printing what comes back. The last call asks for an
 * id that was never seeded, to show the typed error path.
 */
import aws.sdk.kotlin.services.cloud9.Cloud9Client
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentStatusRequest
import aws.sdk.kotlin.services.cloud9.model.DescribeEnvironmentsRequest
import aws.sdk.kotlin.services.cloud9.model.MemberPermissions
import aws.sdk.kotlin.services.cloud9.model.NotFoundException
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentMembershipRequest
import aws.sdk.kotlin.services.cloud9.model.UpdateEnvironmentRequest
import standin.Cloud9StandIn

/** Runs each operation once against the service stand-in on a free port. */
fun main() {
    val environments = listOf(
        Cloud9StandIn.Environment("env-1", "web", "Web front end", "ready"),
        Cloud9StandIn.Environment("env-2", "batch", "Nightly jobs", "stopped"),
    )
    // use closes the service when the block ends, also when a call inside it throws.
    Cloud9StandIn(0, environments).use { service ->
        val client = Cloud9Client(service.endpoint)
        val status = client.describeEnvironmentStatus(DescribeEnvironmentStatusRequest("env-1"))
        println("env-1 status: ${status.status?.value} (${status.message})")

        client.updateEnvironment(UpdateEnvironmentRequest("env-2", name = "batch-v2", description = "Hourly jobs"))
        client.updateEnvironmentMembership(UpdateEnvironmentMembershipRequest("env-1", "arn:user/dev", MemberPermissions.READ_ONLY))
        // environments is nullable, so a reply without that key prints nothing rather than
        // failing.
        client.describeEnvironments(DescribeEnvironmentsRequest(listOf("env-1", "env-2"))).environments?.forEach {
            println("environment ${it.id}: ${it.name} - ${it.description}")
        }

        try {
            // env-9 was never seeded, so the reply is an error that the client rethrows as
            // NotFoundException.
            client.describeEnvironmentStatus(DescribeEnvironmentStatusRequest("env-9"))
        } catch (e: NotFoundException) {
            println("${e.errorCode}: ${e.message}")
        }
    }
}

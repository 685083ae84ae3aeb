/*
 * Plain input holders whose fields all default to null, so any of them may be left out. Each enum
 * carries the exact string sent on the wire, e.g. READ_ONLY goes out as read-only.
 */
package aws.sdk.kotlin.services.cloud9.model

class DescribeEnvironmentStatusRequest(val environmentId: String? = null)

class DescribeEnvironmentsRequest(val environmentIds: List<String>? = null)

class UpdateEnvironmentRequest(
    val environmentId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val managedCredentialsAction: ManagedCredentialsAction? = null,
)

class UpdateEnvironmentMembershipRequest(
    val environmentId: String? = null,
    val userArn: String? = null,
    val permissions: MemberPermissions? = null,
)

enum class ManagedCredentialsAction(val value: String) { ENABLE("ENABLE"), DISABLE("DISABLE") }

enum class MemberPermissions(val value: String) { READ_WRITE("read-write"), READ_ONLY("read-only") }

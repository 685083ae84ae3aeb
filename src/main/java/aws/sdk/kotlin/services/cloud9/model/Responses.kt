/*
 * Output models. The two describe responses can only be made through their nested Builder: a
 * deserializer fills it, calls correctErrors, then calls build. EnvironmentStatus maps wire
 * strings onto fixed objects.
 */
package aws.sdk.kotlin.services.cloud9.model

sealed class EnvironmentStatus(val value: String) {
    object Error : EnvironmentStatus("error")
    object Creating : EnvironmentStatus("creating")
    object Connecting : EnvironmentStatus("connecting")
    object Ready : EnvironmentStatus("ready")
    object Stopping : EnvironmentStatus("stopping")
    object Stopped : EnvironmentStatus("stopped")
    object Deleting : EnvironmentStatus("deleting")

    /** A status this client doesn't know yet, kept as it came. */
    data class SdkUnknown(val unknown: String) : EnvironmentStatus(unknown)

    companion object {
        /**
         * Exact, case-sensitive match: ready gives Ready, while Ready or hibernating gives
         * SdkUnknown holding that string.
         */
        fun fromValue(value: String): EnvironmentStatus =
            listOf(Error, Creating, Connecting, Ready, Stopping, Stopped, Deleting).find { it.value == value } ?: SdkUnknown(value)
    }
}

class DescribeEnvironmentStatusResponse private constructor(builder: Builder) {
    val message = builder.message
    val status = builder.status

    class Builder {
        var message: String? = null
        var status: EnvironmentStatus? = null

        fun build() = DescribeEnvironmentStatusResponse(this)

        /** The service marks both members required, so a missing one gets its empty value. */
        internal fun correctErrors() {
            if (message == null) message = ""
            // SdkUnknown is a data class, so this filler equals any other SdkUnknown("").
            if (status == null) status = EnvironmentStatus.SdkUnknown("")
        }
    }
}

/**
 * Any key absent from the reply leaves its field null.
 */
class Environment(val id: String?, val name: String?, val description: String?)

class DescribeEnvironmentsResponse private constructor(builder: Builder) {
    val environments = builder.environments

    class Builder {
        var environments: List<Environment>? = null

        fun build() = DescribeEnvironmentsResponse(this)

        /**
         * Nothing is required, so a reply without environments keeps the field null.
         */
        internal fun correctErrors() {}
    }
}

/**
 * No members; the Builder lets its deserializer follow the same build steps as the others.
 */
class UpdateEnvironmentResponse {
    class Builder {
        fun build() = UpdateEnvironmentResponse()

        internal fun correctErrors() {}
    }
}

class UpdateEnvironmentMembershipResponse {
    class Builder {
        fun build() = UpdateEnvironmentMembershipResponse()

        internal fun correctErrors() {}
    }
}

// Stand-in for the Cloud9 service, which can't be reached from here: an HTTP endpoint on this
// machine that answers the four operations from the environments it keeps.
package standin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** Serves on 127.0.0.1 at [port], 0 for a free one, until closed. */
class Cloud9StandIn(port: Int, environments: List<Environment>) : AutoCloseable {
    class Environment(val id: String, var name: String, var description: String, val status: String) {
        /** Each member's permissions, by user ARN. */
        val members = mutableMapOf<String, String>()
    }

    private class ServiceError(val type: String, message: String) : Exception(message)

    private val environments = environments.associateBy { it.id }
    private val json = ObjectMapper()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/", ::handle)
        start()
    }

    val endpoint get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, reply) = try {
            200 to answer(exchange.requestHeaders.getFirst("X-Amz-Target")?.substringAfter('.'), json.readTree(exchange.requestBody))
        } catch (e: ServiceError) {
            400 to mapOf("__type" to e.type, "message" to e.message)
        }
        val bytes = json.writeValueAsBytes(reply)
        exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun JsonNode.requiredText(key: String) = get(key)?.asText() ?: throw ServiceError("BadRequestException", "$key is required")

    private fun find(id: String) = environments[id] ?: throw ServiceError("NotFoundException", "No environment with id $id")

    @Synchronized
    private fun answer(operation: String?, request: JsonNode): Map<String, Any> = when (operation) {
        "DescribeEnvironmentStatus" -> find(request.requiredText("environmentId")).let {
            mapOf("status" to it.status, "message" to "Environment ${it.name} is ${it.status}")
        }
        "DescribeEnvironments" -> {
            val ids = request["environmentIds"] ?: throw ServiceError("BadRequestException", "environmentIds is required")
            // Each environment gives only id, name and description here; Cloud9 also returns
            // fields such as its type, ARN and owner ARN.
            mapOf("environments" to ids.map { find(it.asText()).run { mapOf("id" to id, "name" to name, "description" to description) } })
        }
        "UpdateEnvironment" -> find(request.requiredText("environmentId")).run {
            request["name"]?.let { name = it.asText() }
            request["description"]?.let { description = it.asText() }
            emptyMap()
        }
        "UpdateEnvironmentMembership" -> find(request.requiredText("environmentId")).run {
            // Any permissions string is stored here; Cloud9 accepts only read-write or read-only,
            // and its reply carries the updated membership rather than an empty object.
            members[request.requiredText("userArn")] = request.requiredText("permissions")
            emptyMap()
        }
        else -> throw ServiceError("UnknownOperationException", "Unknown operation $operation")
    }
}

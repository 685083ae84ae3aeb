// Stand-in for the runtime package aws.smithy.kotlin.runtime.operation, which can't be used here.
package aws.smithy.kotlin.runtime.operation

/** The context of one operation call, handed to its serializer and deserializer. */
class ExecutionContext

/*
 * Wraps a two-argument function as a suspend lambda that calls it with receiver and itself as
 * continuation. invoke builds a fresh instance for the given completion and runs invokeSuspend,
 * whose label tells a first run from a resume.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that calls [function] with [receiver] and itself as the continuation.
 */
class SuspendLambdaInvoker(
    val function: Function2<Any?, Any?, Any?>,
    val receiver: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the call, 1 after it; any other value means resume came before invoke.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        // value is ignored; each call gets its own label and completion.
        return SuspendLambdaInvoker(function, receiver, completion as Continuation<Any?>)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Casts throw unless value is a CoroutineScope and completion a Continuation.
        return (create(value as CoroutineScope, completion as Continuation<*>) as SuspendLambdaInvoker).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var result = result
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Set before calling so a resume after suspension takes branch 1.
                label = 1
                result = function.invoke(receiver, this)
                if (result === suspended) {
                    return suspended
                }
            }

            // On resume, a failed result is rethrown, otherwise returned unchanged.
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return result
    }
}

/*
 * A coroutine body as a continuation. resumeWith unwraps the result and runs invokeSuspend. It
 * then passes the outcome or failure to completion, unless the body suspended.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A suspend lambda of the given arity: resuming it runs its state machine. */
abstract class SuspendLambda(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Inherits the completion's context, or the empty context when there is no completion.
     */
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    open fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        throw UnsupportedOperationException("create has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        // getOrThrow is inside the try, so a failed resume skips invokeSuspend and passes that
        // failure straight on.
        val outcome = try {
            invokeSuspend(result.getOrThrow())
        } catch (e: Throwable) {
            completion?.resumeWith(Result.failure(e))
            return
        }
        // COROUTINE_SUSPENDED means the body resumes later, so completion waits. With a null
        // completion, results and failures are dropped.
        if (outcome !== COROUTINE_SUSPENDED) {
            completion?.resumeWith(Result.success(outcome))
        }
    }
}

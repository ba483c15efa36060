package app.coroutines

import D2.p_2
import N2.u_2
import app.helper.l_2
import app.base.i
import v2.d_2
import w2.a_2
import x2.h_2

/**
 * Suspend lambda that calls [function] with [receiver] and itself as the continuation.
 */
class SuspendLambdaInvoker(
    val function: p_2,
    val receiver: Any?,
    completion: d_2<Any?>?
) : h_2(2, completion), p_2 {
    var label = 0

    override fun create(value: Any?, completion: d_2<*>): d_2<*> {
        // Each call gets a fresh instance, so label state is never shared.
        return SuspendLambdaInvoker(function, receiver, completion as d_2<Any?>)
    }

    override fun e(value: Any?, completion: Any?): Any? {
        return (create(value as u_2, completion as d_2<*>) as SuspendLambdaInvoker).invokeSuspend(i.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var result = result
        val suspended = a_2.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                l_2.Z(result)
                // Set before the call so that a resume after suspension takes branch 1 and returns
                // the delivered result instead of calling again.
                label = 1
                result = function.e(receiver, this)
                // On suspension the result arrives later through a resume.
                if (result === suspended) {
                    return suspended
                }
            }

            1 -> l_2.Z(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return result
    }
}

@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.f2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Starts the coroutine in the current thread without dispatching and resumes [completion]
 * with its result unless it suspended.
 */
internal fun <R, T> (suspend (R) -> T).a(receiver: R, completion: Continuation<T>) {
    // Registers the new coroutine with debug probes before its body runs; with probes installed
    // the returned continuation wraps completion, and the result goes through it.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        val result = try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            // Restored in finally so a throwing body still leaves the caller's thread context as
            // it was.
            restoreThreadContext(context, oldValue)
        }
        result
    } catch (e: Throwable) {
        // A synchronous throw is delivered to completion as a failure instead of propagating to
        // the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended coroutine resumes completion itself later, so only an immediate result is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

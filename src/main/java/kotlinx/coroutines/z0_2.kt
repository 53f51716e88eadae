package kotlinx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// Creates a w0_2 job attached to the given parent.
public fun a(parent: Job? = null) : CompletableJob = w0_2(parent)

public fun CoroutineContext.cancel(cause: CancellationException? = null) { this[Job]?.cancel(cause) }

public suspend fun Job.cancelAndJoin() {
    cancel()
    return join()
}

/**
 * Cancels only the direct children, not the job itself. Does nothing when there is no Job.
 */
public fun CoroutineContext.cancelChildren(cause: CancellationException? = null) { this[Job]?.children?.forEach { it.cancel(cause) } }

public fun Job.disposeOnCompletion(handle: DisposableHandle): DisposableHandle =
    invokeOnCompletion(DisposeOnCompletion(handle))

public fun CoroutineContext.ensureActive() { this[Job]?.ensureActive() }

public fun Job.ensureActive() {
    // Also throws once the job has completed normally, since it is then inactive.
    if (!isActive) throw getCancellationException()
}

public val CoroutineContext.job: Job
get() = this[Job] ?: error("Current context doesn't contain Job in it: $this")

package kotlinx.coroutines

import java.util.concurrent.Future

internal actual fun CancellableContinuation<*>.cancelFutureOnCancellation(future: Future<*>) {
    // Registers a handler wrapping the future that runs if this continuation is cancelled.
    invokeOnCancellation(CancelFutureOnCancel(future))
}

package kotlinx.coroutines

// Creates a w_2 backed by x_2, attached to the given parent job.
public fun <T> a(parent: Job? = null): w_2<T> {
    return x_2(parent)
}

// Passes the value of the result to e0, or its exception to b0.
public fun <T> w_2<T>.c(result: Result<T>): Boolean {
    val exception = result.exceptionOrNull()
    // getOrThrow cannot throw here because exception is null only on success.
    return if (exception == null) e0(result.getOrThrow()) else b0(exception)
}

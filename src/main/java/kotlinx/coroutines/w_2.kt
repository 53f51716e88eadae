package kotlinx.coroutines

// e0 takes a value, b0 an exception; both report whether the call took effect.
public interface w_2<T> : P_2<T> {
    /**
     * T is unbounded, so null can be a valid value here.
     */
    public fun e0(value: T): Boolean
    public fun b0(exception: Throwable): Boolean
}

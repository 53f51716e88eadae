package kotlinx.coroutines

internal open class w0_2(parent: Job?) : JobSupport(true), CompletableJob {
    init { initParentJob(parent) }

    /**
     * Runs after the init block above, so parentHandle is already set. The result is fixed from
     * then on, and later parent changes are not seen.
     */
    private val c = T0()

    // Walks up the chain of parent jobs until one of them reports a0() or the chain ends.
    private fun T0(): Boolean {
        var state = this.parentHandle
        if (state is ChildHandleNode) {
            var job: JobSupport? = state.job
            while (true) {
                if (job == null) return false
                if (job.a0()) return true

                state = job.parentHandle
                if (state is ChildHandleNode) job = state.job else return false
            }
        } else return false
    }
    override fun a0(): Boolean = c
    override fun d0(): Boolean = true
}

package kotlinx.coroutines

public interface ChildJob : Job {
    /**
     * Called when the parent is cancelled, with that parent passed in.
     */
    public fun parentCancelled(parentJob: ParentJob)
}

/*
 * Holds weak references to registered activities in one shared instance, created on the first
 * getInstance call.
 */
package tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps weak references to the registered activities that are still open.
 */
class ActivityTracker private constructor() {

    private val activities = ArrayList<WeakReference<Activity>>()

    fun register(activity: Activity) {
        // Drops collected or finishing activities on each registration, so closed screens don't
        // pile up.
        activities.removeAll { it.get() == null || it.get()!!.isFinishing }
        activities.add(WeakReference(activity))
    }

    companion object {
        private var instance: ActivityTracker? = null

        fun getInstance(): ActivityTracker {
            if (instance == null) {
                instance = ActivityTracker()
            }
            return instance!!
        }
    }
}

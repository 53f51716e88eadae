/*
 * Runs a profile update as a synchronous WorkManager job by bridging an asynchronous
 * LoginNetworkManager callback to doWork's blocking return. The current user from LoginUtil is
 * sent with the "host_login_state" tag. A one-count latch holds the worker thread until onSuccess
 * or onFailure records the result.
 */
package com.login.activity

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.helper.callback.Response
import com.login.model.LibLoginModelLoginUser
import com.login.util.LoginNetworkManager
import com.login.util.LoginUtil
import java.util.concurrent.CountDownLatch

/**
 * Sends the stored user profile to the server in the background.
 */
class UpdateProfileWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val user = LoginUtil.getUserDetail()
        // doWork must return a Result, so the thread waits on this latch. The result var starts as
        // failure and is overwritten by whichever callback runs.
        val latch = CountDownLatch(1)
        var result = Result.failure()
        val callback: Response.Callback<LibLoginModelLoginUser> = object : Response.Callback<LibLoginModelLoginUser> {
            override fun onFailure(error: Exception?) {
                result = Result.failure()
                latch.countDown()
            }

            override fun onSuccess(data: LibLoginModelLoginUser?) {
                result = Result.success()
                latch.countDown()
            }
        }

        try {
            LoginNetworkManager.requestUpdateProfile(
                applicationContext,
                user,
                null,
                "host_login_state",
                false,
                callback
            )
            latch.await()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
    }
}

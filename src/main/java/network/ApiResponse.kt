/*
 * Status, body, error and retry delay; isSuccess holds only for 200, 201, 202, 304, so 204 fails.
 */
package network

import java.net.HttpURLConnection

class ApiResponse(
    val statusCode: Int,
    val payload: String?,
    val throwable: Throwable? = null,
    val retryAfterSeconds: Int? = null
) {
    val isSuccess: Boolean get() = statusCode in arrayOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_ACCEPTED,
        HttpURLConnection.HTTP_NOT_MODIFIED,HttpURLConnection.HTTP_CREATED)
}

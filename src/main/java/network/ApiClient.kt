/*
 * Suspending HTTP verbs, each returning ApiResponse; get takes an optional query, while post, put
 * and patch send JSON.
 */
package network

import org.json.JSONObject

// Ye hamari abstraction layer hai
interface ApiClient {
    suspend fun get(url: String, query: String? = null): ApiResponse
    suspend fun post(url: String, body: JSONObject): ApiResponse
    suspend fun put(url: String, body: JSONObject): ApiResponse
    suspend fun patch(url: String, body: JSONObject): ApiResponse
    suspend fun delete(url: String): ApiResponse
}

/*
 * Appends a fixed product token to the User-Agent of each OkHttp request, and creates the header
 * when the request has none.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the product token "[prefix]/[version]" to the User-Agent header of each request.
 */
class UserAgentInterceptor private constructor(private val token: String) : Interceptor {

    companion object {
        @JvmStatic
        fun create(prefix: String, version: String): Interceptor = UserAgentInterceptor("$prefix/$version")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An existing agent "Lib/1" with token "Reader/2" becomes "Lib/1 Reader/2"; without a
        // header, the token alone is sent.
        val userAgent = request.header(HEADER)?.let { "$it $token" } ?: token
        return chain.proceed(request.newBuilder().header(HEADER, userAgent).build())
    }
}

private const val HEADER = "User-Agent"

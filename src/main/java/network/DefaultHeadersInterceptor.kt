/*
 * Fills in the Accept-Language header of outgoing OkHttp requests from the default locale, unless
 * the request already carries one.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Sends the device's language with each request that does not name one.
 */
class DefaultHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept-Language") != null) {
            return chain.proceed(request)
        }
        // A default locale of German in Germany is sent as de-DE.
        return chain.proceed(request.newBuilder().header("Accept-Language", Locale.getDefault().toLanguageTag()).build())
    }
}

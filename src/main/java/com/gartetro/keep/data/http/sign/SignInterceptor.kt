/*
 * Signs outgoing POST requests. It joins the request body, a sorted and URL-encoded form of the
 * query parameters, the raw query string and two fixed suffixes, then hashes the result with MD5.
 * The digest goes through CrypLib.encryptDeviceId with the application context, and the output
 * becomes a "sign" header. The header is attached only when isCmsUrl matches. For other POST hosts
 * the signature is computed and then dropped. Requests with any other method pass through
 * unchanged.
 */
package com.gartetro.keep.data.http.sign

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.gartetro.keep.common.utils.CrypLib
import com.gartetro.keep.common.utils.crypto.AesEncryptor
import com.gartetro.keep.common.utils.crypto.Md5Util
import com.gartetro.keep.data.http.ApiConfig
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.net.URLEncoder

class SignInterceptor(context: Context) : Interceptor {
    /**
     * Uses natural String order with nulls first, so the sort is case-sensitive: "B" sorts before
     * "a", even though keys are lowercased afterwards.
     */
    class ParamKeyComparator : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            return compareValues(o1, o2)
        }
    }

    /**
     * Keeps the application context so the interceptor does not hold on to an Activity.
     */
    private val appContext: Context = context.applicationContext

    // Adds a "sign" header to POST requests sent to the signed hosts
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if ("post".equals(request.method().toLowerCase())) {
            val url = request.url().toString()
            val builder = StringBuilder("")
            val requestBody = request.body()
            if (requestBody != null) {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val bodyString = buffer.readUtf8()
                if (!TextUtils.isEmpty(bodyString)) {
                    builder.append(bodyString)
                }
            }

            val paramsMap = hashMapOf<String, List<String>>()
            val queryNames = request.url().queryParameterNames()
            for (name in queryNames) {
                val values = request.url().queryParameterValues(name)
                paramsMap[name] = values
            }
            if (paramsMap.isNotEmpty()) {
                val queryString = buildQueryString(paramsMap)
                if (!TextUtils.isEmpty(queryString)) {
                    builder.append(queryString)
                }
            }

            // The raw query is appended after the sorted form. For "?b=2&a=1" the source therefore
            // gets "a=1&b=2" followed by "b=2&a=1".
            val simpleQueryString = request.url().query()
            if (!TextUtils.isEmpty(simpleQueryString)) {
                builder.append(simpleQueryString)
            }
            val realSrc = builder
                    .append(AesEncryptor.shiftChars("T/OgJAHf`Eag", 2))
                    .append(AesEncryptor.shiftChars("KeFEQvE-JeF5", 4))
                    .toString()

            val preSign = Md5Util.md5(realSrc)
            if (!TextUtils.isEmpty(preSign)) {
                val sign = CrypLib.encryptDeviceId(appContext, preSign)
                if (isCmsUrl(url) && !TextUtils.isEmpty(sign)) {
                    // header() replaces any "sign" header already on the request.
                    request = request.newBuilder().header("sign", sign).build()
                }
            }
        }
        return chain.proceed(request)
    }


    private fun buildQueryString(params: Map<String, List<String>>): String? {
        var queryString: String?
        try {
            val treeMap = params.toSortedMap(ParamKeyComparator())
            val buffer = StringBuilder()
            val iterator = treeMap.iterator()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()
                if (!TextUtils.isEmpty(key)) {
                    // A single value is used as is. Several values become a JSON array, so
                    // ["x","y"] is encoded as %5B%22x%22%2C%22y%22%5D.
                    val jsonValue = if (value.size == 1) value[0] else Gson().toJson(value)
                    val encodeValue = URLEncoder.encode(jsonValue, "utf-8")
                    buffer.append(key.toLowerCase())
                    buffer.append("=")
                    buffer.append(encodeValue)
                    buffer.append("&")
                }
            }
            queryString = buffer.toString()
            // Drops the trailing "&" left by the loop, and an empty map yields an empty string.
            // Any exception makes the result null, which the caller skips.
            if (queryString!!.isNotEmpty()) {
                queryString = queryString.substring(0, queryString.length - "&".length)
            }
        } catch (e: Exception) {
            queryString = null
        }
        return queryString
    }

    private fun isCmsUrl(url: String): Boolean {
        // Matches by prefix, so any path under the two fixed http hosts or the configured base URL
        // qualifies.
        return url.startsWith("http://cms2.sample.example/") ||
                url.startsWith("http://cms2.pre.sample.example/") ||
                url.startsWith(ApiConfig.getBaseUrl())
    }
}

package com.elvonex.core.vip

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.parse.Parser

/**
 * Parses the whole reply into T, the envelope (Code<X> or Codes<X>) that the anonymous subclass
 * names; callers branch on its code themselves. [rawType] is the envelope's class without its
 * type argument, which the subclass's own type supplies.
 */
open class ResponseParser<T>(rawType: Class<*>) : Parser<T> {
    private val type: Type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) ?: rawType

    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        return Gson().fromJson<T>(response.body?.string(), type) ?: throw IOException("empty reply")
    }
}

// Stand-in for rxhttp's request builders: a form POST whose HTTP is done by OkHttp.
package rxhttp.wrapper.param

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Makes the OkHttp call of a built request. */
interface CallFactory {
    fun newCall(): Call
}

class RxHttpFormParam(private val url: String) : CallFactory {
    private val form = FormBody.Builder()

    /** Adds a form field; a null value is left out. */
    fun add(key: String, value: Any?): RxHttpFormParam {
        if (value != null) form.add(key, value.toString())
        return this
    }

    override fun newCall(): Call = RxHttp.client.newCall(Request.Builder().url(url).post(form.build()).build())
}

object RxHttp {
    val client = OkHttpClient()

    fun postForm(url: String) = RxHttpFormParam(url)
}

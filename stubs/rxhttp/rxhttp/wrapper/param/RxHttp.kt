// Stand-in for rxhttp's request builders: a form POST (multipart once a file part is added) whose HTTP is done by OkHttp.
package rxhttp.wrapper.param

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** Makes the OkHttp call of a built request. */
interface CallFactory {
    fun newCall(): Call
}

class RxHttpFormParam(private val url: String) : CallFactory {
    private val form = FormBody.Builder()
    private val parts = ArrayList<MultipartBody.Part>()

    /** Adds a form field; a null value is left out. */
    fun add(key: String, value: Any?): RxHttpFormParam {
        if (value != null) form.add(key, value.toString())
        return this
    }

    /** Adds the file at [uri] as the part [key]; it is read when the request is sent. */
    fun addPart(context: Context, key: String, uri: Uri): RxHttpFormParam {
        val resolver = context.contentResolver
        parts.add(MultipartBody.Part.createFormData(key, uri.lastPathSegment ?: key, UriBody(resolver, uri)))
        return this
    }

    override fun newCall(): Call {
        val fields = form.build()
        val body = if (parts.isEmpty()) fields else MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            for (i in 0 until fields.size) addFormDataPart(fields.name(i), fields.value(i))
            parts.forEach { addPart(it) }
        }.build()
        return RxHttp.client.newCall(Request.Builder().url(url).post(body).build())
    }

    private class UriBody(private val resolver: ContentResolver, private val uri: Uri) : RequestBody() {
        override fun contentType(): MediaType? = resolver.getType(uri)?.toMediaTypeOrNull()

        override fun writeTo(sink: BufferedSink) {
            resolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
        }
    }
}

object RxHttp {
    val client = OkHttpClient()

    fun postForm(url: String) = RxHttpFormParam(url)
}

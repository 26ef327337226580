// Stand-in for rxhttp's coroutine calls: OkHttp runs the request and the parser on its own threads,
// and the result comes back to the caller's dispatcher.
package rxhttp

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.param.CallFactory
import rxhttp.wrapper.parse.Parser
import java.io.IOException
import kotlin.coroutines.resumeWithException

interface Await<T> {
    suspend fun await(): T
}

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { continuation ->
        val call = newCall()
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) =
                continuation.resumeWith(runCatching { response.use { parser.onParse(it) } })
        })
    }
}

/** Runs the request; [onSuccess] gets the parsed reply, and a failure is in the returned Result. */
suspend inline fun <T> Await<T>.awaitResult(onSuccess: (T) -> Unit): Result<T> =
    runCatching { await() }.onSuccess(onSuccess)

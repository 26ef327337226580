// Stand-in for rxhttp's coroutine calls: the request runs on the IO dispatcher and the result
// comes back to the caller's dispatcher.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.CallFactory
import rxhttp.wrapper.parse.Parser

interface Await<T> {
    suspend fun await(): T
}

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { parser.onParse(it) }
    }
}

/** Runs the request; [onSuccess] gets the parsed reply, and a failure is in the returned Result. */
suspend inline fun <T> Await<T>.awaitResult(onSuccess: (T) -> Unit): Result<T> =
    runCatching { await() }.onSuccess(onSuccess)

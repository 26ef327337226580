/*
 * Feeds canned HTTP replies to ResponseParser subclasses and checks how the envelope is read. Code
 * 1 gives typed list data with paging fields, another code keeps its message with null data, and a
 * body that is not JSON fails with JsonSyntaxException.
 */
package com.elvonex.core.vip

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.TuiQunBean
import com.google.gson.JsonSyntaxException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResponseParserTest {
    /**
     * A minimal 200 reply with a JSON content type, in which only the body changes between tests.
     */
    private fun reply(body: String) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(body.toResponseBody("application/json".toMediaType()))
        .build()

    @Test
    fun codeOneParsesTheWholeEnvelopeWithTypedData() {
        // Each parser is an anonymous subclass whose type argument names the expected envelope and
        // data type.
        val parsed = object : ResponseParser<Codes<TuiQunBean>>(Codes::class.java) {}
            .onParse(reply("""{"code":1,"message":"ok","data":[{"name":"群"}],"p":1,"max_p":3}"""))
        assertEquals(1, parsed.code)
        assertEquals("群", parsed.data!![0].name)
        assertEquals(3, parsed.max_p)
    }

    @Test
    fun anotherCodeKeepsItsMessageWithoutThrowing() {
        // Code 2 does not throw: the parser returns the envelope and leaves the reaction to the
        // code to its caller.
        val parsed = object : ResponseParser<Code<TuiQunBean>>(Code::class.java) {}
            .onParse(reply("""{"code":2,"message":"已领取","data":null}"""))
        assertEquals(2, parsed.code)
        assertEquals("已领取", parsed.message)
        assertNull(parsed.data)
    }

    @Test(expected = JsonSyntaxException::class)
    fun aBodyThatIsNotJsonFails() {
        object : ResponseParser<Code<String>>(Code::class.java) {}.onParse(reply("<html>502 Bad Gateway</html>"))
    }
}

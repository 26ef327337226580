/*
 * Checks that a generated protobuf Event survives serializing and parsing unchanged, that unset
 * fields report themselves absent, and that its text form prints the snake_case field names.
 */
package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventProtoTest {
    @Test
    fun eventRoundTripsAndPrintsItsFieldNames() {
        val event = EventProto.Event.newBuilder()
            .setUser(EventProto.User.newBuilder().setUserUniqueId("u-1").setUserId("42"))
            .setHeader(EventProto.Header.newBuilder().setAppPackage("com.tellerel.core").setField20("f20").setSdkVersion("3.1"))
            .setEventName("launch")
            .build()

        val parsed = EventProto.Event.parseFrom(event.toByteArray())

        assertEquals(event, parsed)
        assertEquals("3.1", parsed.header.sdkVersion)
        // params and ipv4 were never set, so their has-methods stay false after the round trip.
        assertFalse(parsed.hasParams())
        assertFalse(parsed.header.hasIpv4())
        val text = parsed.toString()
        for (part in listOf("user_unique_id: \"u-1\"", "field20: \"f20\"", "sdk_version: \"3.1\"", "event_name: \"launch\"")) {
            assertTrue(text, text.contains(part))
        }
    }
}

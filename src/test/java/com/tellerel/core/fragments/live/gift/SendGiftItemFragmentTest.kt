/*
 * Checks gift selection in the live room's gift dialog. The choice for each tab is kept in
 * UserSession as a JSON list of RoomGift, one entry per tab, and choices reads it back as names.
 * After sending, the server's live_gives list holds the give and its live_ranks list gains rows
 * for the sender.
 */
package com.tellerel.core.fragments.live.gift

import android.view.View
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.config.UserSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellerel.core.R
import com.tellerel.core.activities.live.ROOM_JSON
import com.tellerel.core.activities.live.idleUntil
import com.tellerel.core.activities.live.openGiftDialog
import com.tellerel.core.activities.live.openRoom
import com.tellerel.core.activities.live.tapGift
import com.tellerel.core.startServer
import com.tencent.imsdk.v2.V2TIMManager
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendGiftItemFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        V2TIMManager.getInstance().reset()
        server = startServer(ROOM_JSON)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Parses the selected-gift JSON from UserSession; a tab with no choice yet contributes an
     * empty name.
     */
    private fun choices(): List<String> = Gson().fromJson<ArrayList<RoomGift>>(
        UserSession.getSelectGiftJson(), object : TypeToken<ArrayList<RoomGift>>() {}.type
    ).map { it.name }

    @Test
    fun aTapChoosesTheGiftOfItsTabAndEachTabKeepsItsChoice() {
        val dialog = openRoom().openGiftDialog()
        // Two tabs, both still without a choice before any tap.
        assertEquals(listOf("", ""), choices())
        dialog.tapGift(0, 0)
        // A second tap on tab 0 replaces that tab's earlier choice, while tab 1's own choice below
        // is kept separately.
        dialog.tapGift(0, 1)
        dialog.tapGift(1, 0)
        assertEquals(listOf("火箭", "城堡"), choices())
        dialog.requireView().findViewById<View>(R.id.send).performClick()
        // Polls the server store until exactly one give has been recorded.
        idleUntil { server.list("live_gives").size() == 1 }
        assertEquals("3", server.list("live_gives")[0].asJsonObject.get("gift_id").asString)
        // Only rank rows for uid "5", the sender in this room, are checked.
        val rank = server.list("live_ranks").map { it.asJsonObject }.filter { it.get("uid").asString == "5" }
        // The send adds two rank rows for the sender, each worth 500.
        assertEquals(listOf(500, 500), rank.map { it.get("num").asInt })
    }
}

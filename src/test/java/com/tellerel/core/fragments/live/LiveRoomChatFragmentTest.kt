/*
 * Exercises the live room's chat fragment against a local server and the IM manager, both reset
 * before each test. otherMember logs a second user into room1 and collects the group texts it
 * receives, so a sent message can be checked both in the sender's chat rows and at another member.
 * The tests cover the game header and its download button, and the welcome, joining and text lines
 * from the anchor. They also cover a close message that finishes the activity, sending text
 * through the input dialog, leaving the room while a send is pending, and sending a gift from the
 * gift dialog.
 */
package com.tellerel.core.fragments.live

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.activities.live.ROOM_JSON
import com.tellerel.core.activities.live.idleUntil
import com.tellerel.core.activities.live.binding
import com.tellerel.core.activities.live.chatRows
import com.tellerel.core.activities.live.ignore
import com.tellerel.core.activities.live.openGiftDialog
import com.tellerel.core.activities.live.openRoom
import com.tellerel.core.activities.live.openRoomController
import com.tellerel.core.activities.live.tapGift
import com.tellerel.core.databinding.FragmentLiveRoomChatBinding
import com.tellerel.core.startServer
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.qcloud.tuicore.TUILogin
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveRoomChatFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        V2TIMManager.getInstance().reset()
        server = startServer(ROOM_JSON)
    }

    @After
    fun tearDown() = server.stop()

    /** Member [uid] joins room1 under its own IM login; returns the texts that reach it. */
    private fun otherMember(uid: String): List<String> {
        val heard = mutableListOf<String>()
        // The second member logs in under its own uid before openRoom, so it is already a group
        // member when the sender's messages go out.
        TUILogin.login(uid, "sign", ignore)
        V2TIMManager.getInstance().joinGroup("room1", "", ignore)
        V2TIMManager.getInstance().addSimpleMsgListener(object : V2TIMSimpleMsgListener() {
            override fun onRecvGroupTextMessage(msgID: String, groupID: String, sender: V2TIMGroupMemberInfo, text: String) {
                heard.add(text)
            }
        })
        // The returned list is filled later by the listener, so callers poll it with idleUntil
        // rather than reading it once.
        return heard
    }

    /**
     * first throws if no chat fragment is attached, so this is only called after the room is open.
     */
    private fun LiveActivity.chat() = supportFragmentManager.fragments.first { it is LiveRoomChatFragment }.requireView()

    @Test
    fun chatShowsOthersAndTheirEnteringAndTheCloseMessageLeavesTheRoom() {
        val activity = openRoom()
        val game = DataBindingUtil.getBinding<FragmentLiveRoomChatBinding>(activity.chat())!!.gameHeader
        // The score and the type are joined by two spaces.
        assertEquals("4.5  角色扮演", game.tvScoreType.text.toString())
        game.btnDownload.performClick()
        // The download button both starts GameDetailActivity1 and stores the room's game id "9" in
        // UserSession.
        assertEquals(GameDetailActivity1::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("9", UserSession.gameId())
        val im = V2TIMManager.getInstance()
        im.memberEnter("room1", "anchor1", "主播一", "")
        im.memberSendText("room1", "anchor1", "大家好")
        // Text carrying the "playwith#giftName#" prefix is shown with the prefix removed, as the
        // fourth expected row shows.
        im.memberSendText("room1", "anchor1", "playwith#giftName#送 火箭  ×1")
        // Four rows: the welcome line, the joining line and the two texts.
        idleUntil { activity.chatRows().size == 4 }
        assertEquals(listOf("欢迎来到直播间", "主播一 加入直播间", "主播一：大家好", "主播一：送 火箭  ×1"), activity.chatRows())
        // A custom payload whose type is close makes the activity finish.
        im.memberSendCustom("room1", "anchor1", "{\"type\":\"close\"}".toByteArray())
        idleUntil { activity.isFinishing }
    }

    @Test
    fun sentTextShowsOnceAndReachesTheOthers() {
        val heard = otherMember("9")
        val activity = openRoom()
        activity.chat().findViewById<View>(R.id.tv_input).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText("你好")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper tasks the send button posted, so the message leaves before polling
        // starts.
        ShadowLooper.idleMainLooper()
        // Waits for both ends: the other member has heard the text exactly once, and the sender's
        // list holds the welcome line plus its own line.
        idleUntil { heard == listOf("你好") && activity.chatRows().size == 2 }
        // A second idle lets any late duplicate post land, so the exact two-row assertion proves
        // the line is shown once.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("欢迎来到直播间", "5：你好"), activity.chatRows())
    }

    @Test
    fun leavingTheRoomWhileASentTextIsOnItsWayLeavesTheChatQuiet() {
        val heard = otherMember("9")
        val room = openRoomController()
        room.get().chat().findViewById<View>(R.id.tv_input).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText("你好")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity is torn down right after the send, before the IM send callback has run.
        room.pause().stop().destroy()
        // The text still reaches the other member; the final idle runs callbacks left for the
        // destroyed activity, and the test fails if any of them throws.
        idleUntil { heard == listOf("你好") }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aGiftFromTheDialogShowsItsLineAndEffectAndReachesTheOthers() {
        val heard = otherMember("9")
        val activity = openRoom()
        val dialog = activity.openGiftDialog()
        // Chooses the first gift on the first tab; the server records that give with gift_id "1"
        // below.
        dialog.tapGift(0, 0)
        dialog.requireView().findViewById<View>(R.id.send).performClick()
        // The others receive two messages for one gift: the chat line and the effect message.
        idleUntil { heard.size == 2 && activity.chatRows().size == 2 }
        assertEquals(listOf("欢迎来到直播间", "5：送 鲜花  ×1"), activity.chatRows())
        // Compared as sets because the two messages may arrive in either order.
        assertEquals(setOf("playwith#giftName#送 鲜花  ×1", "playwith#gift#0#flower.png#3"), heard.toSet())
        // The gift effect view is shown on the sender's own screen as well.
        assertEquals(View.VISIBLE, activity.binding().ivShowGif.visibility)
        assertEquals("1", server.list("live_gives")[0].asJsonObject.get("gift_id").asString)
    }
}

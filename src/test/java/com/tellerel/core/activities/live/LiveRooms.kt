package com.tellerel.core.activities.live

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActivityLiveBinding
import com.tellerel.core.dialog.GiftDialog
import com.tellerel.core.fragments.live.LiveRoomChatFragment
import com.tellerel.core.fragments.live.gift.SendGiftItemFragment
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tuicore.TUILogin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** A live room (room1, anchor1) with its game, gifts in two tabs and a ranking of each type. */
internal const val ROOM_JSON = """{
  "config": {"live_enabled": true, "live_app_id": "1400000001"},
  "live_rooms": [{"id": "1", "room_id": "room1", "status": "1", "title": "教学", "play_url": "live/room1.flv",
    "name": "全武器教学", "hot": "热度 1280", "live_uid": "anchor1", "face": "", "pet_name": "主播一",
    "supadmin_uid": "admin1", "text": "欢迎来到直播间",
    "game": {"id": "9", "name": "星海战纪", "icon": "", "tuijianzhishu": 4.5, "type": "角色扮演"}}],
  "live_gifts": [
    {"name": "礼物", "gifts": [{"id": "1", "name": "鲜花", "icon": "flower.png", "img": "", "img_type": "0", "time": 3, "price": 1},
                             {"id": "2", "name": "火箭", "icon": "", "img": "rocket.png", "img_type": "1", "time": 5, "price": 100}]},
    {"name": "特效", "gifts": [{"id": "3", "name": "城堡", "icon": "", "img": "castle.png", "img_type": "1", "time": 4, "price": 500}]}],
  "live_ranks": [
    {"room_id": "room1", "type": "1", "uid": "7", "pet_name": "小明", "num": 20},
    {"room_id": "room1", "type": "1", "uid": "8", "pet_name": "小红", "num": 90},
    {"room_id": "room1", "type": "2", "uid": "7", "pet_name": "小明", "num": 3200}]
}"""

/** idleUntil with room for a slow machine: a screen's first inflation can take seconds. */
internal fun idleUntil(done: () -> Boolean) = com.tellerel.core.idleUntil(30000, done)

internal val ignore = object : V2TIMCallback {
    override fun onSuccess() {}
    override fun onError(code: Int, desc: String?) {}
}

/** Signs [uid] in to the app and the IM, as entering from the room list does, then opens room1 with its chat joined. */
internal fun openRoom(uid: String = "5"): LiveActivity = openRoomController(uid).get()

/** openRoom, giving the controller that moves the screen through its lifecycle. */
internal fun openRoomController(uid: String = "5"): ActivityController<LiveActivity> {
    UserSession.setUserId(uid)
    TUILogin.login(uid, "sign", ignore)
    val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java).putExtra("roomId", "room1")
    val room = Robolectric.buildActivity(LiveActivity::class.java, intent).setup()
    idleUntil { room.get().supportFragmentManager.fragments.any { it is LiveRoomChatFragment && it.view != null } }
    return room
}

internal fun LiveActivity.binding() = contentBinding<ActivityLiveBinding>()

/** The texts of the chat's rows, header first. */
internal fun LiveActivity.chatRows(): List<String> {
    val chat = supportFragmentManager.fragments.first { it is LiveRoomChatFragment }
    val list = chat.requireView().findViewById<RecyclerView>(R.id.recycler_view)
    layOut(list)
    return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
}

private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Measures and lays out [view] at a tall size, so that lists and pagers make their rows, and binds their data. */
internal fun layOut(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1000, 4000)
    bindAll(view)
}

private fun bindAll(view: View) {
    DataBindingUtil.getBinding<ViewDataBinding>(view)?.executePendingBindings()
    if (view is ViewGroup) (0 until view.childCount).forEach { bindAll(view.getChildAt(it)) }
}

/** Opens the chat's gift dialog and waits until its first tab shows its gifts. */
internal fun LiveActivity.openGiftDialog(): GiftDialog {
    val chat = supportFragmentManager.fragments.first { it is LiveRoomChatFragment }
    chat.requireView().findViewById<View>(R.id.btn_gift).performClick()
    idleUntil {
        val dialog = supportFragmentManager.findFragmentByTag("GiftDialog") as GiftDialog?
        dialog?.view?.let { layOut(it) }
        dialog?.childFragmentManager?.fragments?.any { it is SendGiftItemFragment && it.view != null } == true
    }
    return supportFragmentManager.findFragmentByTag("GiftDialog") as GiftDialog
}

/** Taps the gift at [index] of the first banner page of the gift tab [tab]. */
internal fun GiftDialog.tapGift(tab: Int, index: Int) {
    requireView().findViewById<ViewPager2>(R.id.pager).currentItem = tab
    idleUntil {
        layOut(requireView())
        childFragmentManager.fragments.any { (it as SendGiftItemFragment).arguments?.getInt("param2") == tab && it.view != null }
    }
    val page = childFragmentManager.fragments.first { (it as SendGiftItemFragment).arguments?.getInt("param2") == tab }
    layOut(page.requireView())
    val grid = page.requireView().findViewById<RecyclerView>(R.id.root)
    layOut(grid)
    grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
}

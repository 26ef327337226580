package com.tellerel.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.GiftTab
import com.elvonex.core.beans.GiftUserInfo
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.LiveRepository
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellerel.core.R
import com.tellerel.core.fragments.live.gift.SendGiftItemFragment

/**
 * The gift picker of a live room: one tab of gifts per tab the server gives, each a
 * SendGiftItemFragment of pages of [PAGE_SIZE] gifts. The choice of each tab is kept in
 * UserSession's select-gift JSON (one entry per tab, an empty gift until one is tapped); "赠送"
 * gives the current tab's choice to the first user, then calls back and closes.
 */
class GiftDialog : DialogFragment() {
    private var roomId = ""
    private var users = ArrayList<GiftUserInfo>()
    private var callback: ((ArrayList<GiftUserInfo>, RoomGift) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        LiveRepository.loadGifts {
            if (getView() == null) return@loadGifts
            val tabs: List<GiftTab> = this
            UserSession.setSelectGiftJson(Gson().toJson(tabs.map { RoomGift() }))
            pager.adapter = object : FragmentStateAdapter(this@GiftDialog) {
                override fun getItemCount() = tabs.size
                override fun createFragment(position: Int) = SendGiftItemFragment.newInstance(
                    ArrayList(tabs[position].gifts.chunked(PAGE_SIZE).map { ArrayList(it) }), position
                )
            }
            TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabs), pager) { tab, i -> tab.text = tabs[i].name }.attach()
        }
        view.findViewById<View>(R.id.send).setOnClickListener {
            val chosen = Gson().fromJson<ArrayList<RoomGift>>(
                UserSession.getSelectGiftJson(), object : TypeToken<ArrayList<RoomGift>>() {}.type
            )?.getOrNull(pager.currentItem)
            if (chosen == null || chosen.id.isEmpty() || users.isEmpty()) {
                ToastUtils.showToast("请选择礼物")
                return@setOnClickListener
            }
            LiveRepository.give(roomId, users[0].live_uid, chosen) {
                callback?.invoke(users, chosen)
                if (isAdded) dismiss()
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 8

        fun show(activity: FragmentActivity, roomId: String, users: ArrayList<GiftUserInfo>, callback: (ArrayList<GiftUserInfo>, RoomGift) -> Unit) {
            val dialog = GiftDialog()
            dialog.roomId = roomId
            dialog.users = users
            dialog.callback = callback
            dialog.show(activity.supportFragmentManager, "GiftDialog")
        }
    }
}

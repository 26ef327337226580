/*
 * A fragment shows live rooms in a two-column grid, loads them page by page through
 * LiveRequest.getLiveRooms, and supports pull-to-refresh and load-more. The field page is shared
 * by the first load, the refresh and the load-more callbacks, and each compares it with the
 * response's max_p to stop paging. After each first-page load, the local sample list in rooms may
 * be appended. Tapping a room runs a chain of async steps: a local config check, fetching the live
 * config, TUI login, an app login check, and a group lookup for room_id. Only when the lookup
 * succeeds does it open LiveActivity.
 */
package com.tellerel.core.fragments.v3

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.LiveRoomBean
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.requests.LiveRequest
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.databinding.FragmentLiveRoomBinding
import com.tellerel.core.databinding.ItemFragmentLiveBinding
import com.tellerel.core.fragments.live.RefreshListener
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DisplayUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin

@SuppressLint("SetTextI18n")
class LiveRoomFragment : BaseFragment2() {
    /**
     * Set in onCreateView and null before it. initViews receives the non-null value from
     * onViewCreated.
     */
    private var binding: FragmentLiveRoomBinding? = null

    companion object {
        /**
         * Arguments are an empty Bundle, so the fragment takes no parameters.
         */
        fun newInstance() =
            LiveRoomFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * Held as a field rather than made per view, so the same adapter and its items outlive a
     * recreated view; initViews attaches it to the new RecyclerView again.
     */
    private val adapter = LiveRoomAdapter()
    /**
     * 1-based number of the last page requested. The first load and refresh reset it to 1, and
     * load-more raises it.
     */
    private var page = 1

    fun initViews(binding: FragmentLiveRoomBinding) {
        // Fills the sample list once, before any request is sent, so every callback below can append
        // it; a view made again for this fragment keeps the list it has.
        if (rooms.isEmpty()) addSampleRooms()
        // Two columns, so rooms are laid out in pairs per row.
        binding.rev.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rev.adapter = adapter

        binding.swipe.setOnRefreshListener(
            RefreshListener {
                // Refresh starts over from the first page; setNewInstance below then replaces
                // every item loaded so far.
                page = 1
                LiveRequest.getLiveRooms(page) { result ->
                    if (!isAdded) return@getLiveRooms
                    // The spinner stops whether or not the request returned data.
                    binding.swipe.isRefreshing = false
                    adapter.setNewInstance(result?.data)
                    // the sample rooms are only shown in this package
                    if(requireActivity().packageName == "a94hwan.bjkyzh.star") adapter.addData(rooms)
                    result?.let {
                        // loadMoreComplete comes first so the footer leaves its loading state
                        // before loadMoreEnd may replace it. For example, if max_p is 1, paging
                        // ends right after page 1.
                        adapter.loadMoreModule.loadMoreComplete()
                        if (page >= it.max_p) {
                            // Passing true hides the end-of-list footer instead of showing it.
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }
            }
        )

        adapter.loadMoreModule.setOnLoadMoreListener {
            // page is increased before the request; a failed (null) response undoes it and marks
            // load-more failed, so a tap on the row asks for the same page again.
            page++
            LiveRequest.getLiveRooms(page) { result ->
                if (result == null) {
                    page--
                    adapter.loadMoreModule.loadMoreFail()
                }
                result?.let {
                    // Each new page is appended after the items already shown.
                    adapter.addData(it.data)
                    adapter.loadMoreModule.loadMoreComplete()
                    // With max_p = 3, load-more fetches pages 2 and 3, and at page 3 this ends
                    // paging, so the listener is not called again.
                    if (page >= it.max_p) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }

        // The first load when the view is built runs the same steps as refresh, but there is no
        // spinner to stop.
        page = 1
        LiveRequest.getLiveRooms(page) { result ->
            if (!isAdded) return@getLiveRooms
            adapter.setNewInstance(result?.data)
            if(requireActivity().packageName == "a94hwan.bjkyzh.star") adapter.addData(rooms)
            result?.let {
                adapter.loadMoreModule.loadMoreComplete()
                if (page >= it.max_p) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    /**
     * Sample rooms built by addSampleRooms. They live for the fragment's lifetime and are appended
     * again after every first-page load.
     */
    private var rooms: MutableList<LiveRoomBean> = mutableListOf()

    /**
     * Appends ten entries on each call, in the order added below. initViews only calls it when the
     * list is empty, so the entries are not doubled.
     */
    fun addSampleRooms() {
        val room1 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_1.jpg",
            desc = "主播一",
            id = "1",
            online = "0",
            title = "全武器教学，带萌新过任务"

        )
        val room2 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_2.jpg",
            desc = "主播二",
            id = "1",
            online = "0",
            title = "搞起来！！播各种游戏"

        )
        val room3 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_3.webp",
            desc = "主播三",
            id = "2",
            online = "0",
            title = "2k画质线上大镖客"
        )

        val room4 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_4.webp",
            desc = "主播四",
            id = "3",
            online = "0",
            title = "新服0606PVP，领跑全服"
        )
        val room5 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_5.webp",
            desc = "主播五",
            id = "4",
            online = "0",
            title = "德棍白给日记"
        )
        val room6 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_6.webp",
            desc = "主播六",
            id = "5",
            online = "0",
            title = "4倍了，冲呀兄弟们"
        )
        val room7 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_7.webp",
            desc = "主播七",
            id = "5",
            online = "0",
            title = "超高返利，白送648！"
        )
        val room8 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_8.webp",
            desc = "主播八",
            id = "6",
            online = "0",
            title = "工会招主播招兄弟带升级"
        )
        val room9 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_9.webp",
            desc = "主播九",
            id = "7",
            online = "0",
            title = "欢迎来到我的直播间~"
        )
        val room10 = LiveRoomBean(
            cover = "https://img.sample.example/2/20220630/zhibo_10.webp",
            desc = "主播十",
            id = "2",
            online = "0",
            title = "开饭啦！"
        )
        rooms.add(room1)
        rooms.add(room2)
        rooms.add(room3)
        rooms.add(room4)
        rooms.add(room5)
        rooms.add(room6)
        rooms.add(room7)
        rooms.add(room8)
        rooms.add(room9)
        rooms.add(room10)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the binding so that onViewCreated can hand it to initViews.
        binding = FragmentLiveRoomBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs only when inflation produced a binding.
        binding?.let { initViews(it) }
    }

    /**
     * Declared inner so that item clicks can reach the fragment's isAdded, requireContext and
     * requireActivity.
     */
    inner class LiveRoomAdapter :
        BaseQuickAdapter<LiveRoomBean, BaseDataBindingHolder<ItemFragmentLiveBinding>>(R.layout.item_fragment_live), LoadMoreModule {

        /**
         * Binds the item to the row layout, then sets the status badge. Rows are recycled, so both
         * branches must set the text and the tint.
         */
        override fun convert(holder: BaseDataBindingHolder<ItemFragmentLiveBinding>, item: LiveRoomBean) {
            holder.dataBinding?.setData(item)
            // A room shows as not live only when status is not "1" and room_id is blank. For
            // example, status "0" with room_id "abc" still shows as live, with the grey tint
            // removed.
            if (item.status != "1" && item.room_id.isNullOrBlank()) {
                holder.dataBinding?.tvStatus?.text = "未直播"
                holder.dataBinding?.tvStatus?.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#575656"))
            } else {
                holder.dataBinding?.tvStatus?.text = "直播中"
                // Clearing the tint undoes the grey set on a recycled row, so the layout's own
                // background shows.
                holder.dataBinding?.tvStatus?.backgroundTintList = null
            }
            holder.itemView.setOnClickListener {
                // A cheap local check before any network call. Both the stored config and the
                // enabled flag are required.
                if (!UserSession.hasLiveConfig() || !UserSession.liveEnabled) {
                    ToastUtils.showToast("未配置直播参数")
                    return@setOnClickListener
                }
                // A null config ends the click silently, with no toast.
                LiveRequest.getLiveConfig {
                    it?.let { liveConfigBean ->
                        TUILogin.login(
                            liveConfigBean.live_uid,
                            liveConfigBean.live_sign,
                            object : V2TIMCallback {
                                // A failed TUI login is only logged; the user sees nothing and the
                                // steps below never run.
                                override fun onError(code: Int, desc: String?) {
                                    Log.e("TUIUtils聊天", "onError: $code  $desc")
                                }

                                override fun onSuccess() {
                                    // Login and config are checked again here because this runs
                                    // later, asynchronously; by then the user may have left.
                                    if (!isAdded) return
                                    // The click only goes on if checkLogin passes.
                                    if (AppRouter.checkLogin(this@LiveRoomFragment)) {
                                        if (!UserSession.hasLiveConfig()) {
                                            ToastUtils.showToast("未配置直播参数")
                                            return
                                        }
                                        // This follows the same rule as the badge in convert: a
                                        // room whose status is not "1" can still be entered if it
                                        // has a room_id.
                                        if (item.status != "1") {
                                            if (item.room_id.isNullOrBlank()) {
                                                ToastUtils.showToast("该房间暂未开播")
                                                return
                                            }
                                        }

                                        // Looks up the room's group by room_id before opening the
                                        // room. Only the first result is read.
                                        V2TIMManager.getGroupManager().getGroupsInfo(
                                            arrayListOf(item.room_id),
                                            object :
                                                V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                                                override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                                                    if (!isAdded) return
                                                    results?.let {
                                                        Log.e(
                                                            "TUIUtils群聊",
                                                            "onSuccess: ${results[0].resultCode}${results[0].resultMessage}"
                                                        )
                                                        // resultCode 0 marks a successful lookup; only then
                                                        // is LiveActivity started with the room id.
                                                        if (results[0].resultCode == 0) {
                                                            LiveActivity.launch(
                                                                requireContext(),
                                                                item.room_id
                                                            )

                                                        } else {
                                                            ToastUtils.showToast("进入直播间失败")
                                                            return
                                                        }
                                                    }
                                                }

                                                // Any lookup error is treated as an expired login:
                                                // the user is told, the stored user id is cleared,
                                                // and the phone login screen opens.
                                                override fun onError(code: Int, desc: String?) {
                                                    Log.e(
                                                        "TUIUtils群聊",
                                                        "onError: $code   $desc"
                                                    )
                                                    ToastUtils.showToast("登录失效，请重新登录")
                                                    // The user id is cleared before the isAdded check,
                                                    // so the session is reset even if the fragment has
                                                    // already been removed.
                                                    UserSession.setUserId("")
                                                    if (!isAdded) return
                                                    DisplayUtils.startActivity(
                                                        requireActivity(),
                                                        PhoneLoginActivity::class.java
                                                    )
                                                }
                                            })
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

}

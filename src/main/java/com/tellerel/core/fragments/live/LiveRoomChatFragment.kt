/*
 * Runs the chat panel of a live room on the Tencent IM group whose ID is the room's room_id. On
 * view creation it reads the LiveRoomInfo stored by newInstance, registers a group listener, and
 * joins the group. Only after the join succeeds does it register GroupMsgListener, which turns
 * incoming text and custom messages for that group into rows in GroupMsgAdapter or into
 * LiveEventBus posts on "RoomGift" and "closeRoom". ChatActions, bound to the layout, sends chat
 * and gift messages through sendGroupMessage and echoes the user's own lines locally via
 * appendMessage. Both IM listeners are removed in onDestroyView.
 */
package com.tellerel.core.fragments.live

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvonex.core.beans.GiftUserInfo
import com.elvonex.core.beans.LiveRoomInfo
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.config.UserSession
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.databinding.FragmentLiveRoomChatBinding
import com.tellerel.core.databinding.ItemGroupchatMsgBinding
import com.tellerel.core.dialog.GiftDialog
import com.tellerel.core.dialog.InputDialog
import com.tellerel.core.dialog.LiveNavDialog
import com.tellerel.core.fragments.live.adapter.GroupMsgAdapter
import com.tellerel.core.fragments.live.bean.GroupMessage
import com.tellerel.core.utils.ViewUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment

class LiveRoomChatFragment : BaseFragment() {
    /**
     * Null until onViewCreated reads it back from arguments; its room_id serves as the IM group ID
     * for joining, sending and filtering.
     */
    private var liveRoomInfo: LiveRoomInfo? = null
    private var binding: FragmentLiveRoomChatBinding? = null
    /**
     * Kept as a single instance so that onDestroyView removes the same object the join callback
     * registered.
     */
    private var msgListener: GroupMsgListener = GroupMsgListener()
    private var groupListener: V2TIMGroupListener? = null
    private var adapter: GroupMsgAdapter = GroupMsgAdapter()
    /**
     * Receivers offered in the gift dialog; showGiftDialog clears it each time and refills it.
     */
    var roomUsers = ArrayList<GiftUserInfo>()

    companion object {
        // The key "LiveRoomInfo" must match the one onViewCreated reads, or liveRoomInfo stays
        // null and every IM call gets a null group ID.
        fun newInstance(info: LiveRoomInfo): LiveRoomChatFragment {
            val fragment = LiveRoomChatFragment()
            val args = Bundle()
            args.putSerializable("LiveRoomInfo", info)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveRoomChatBinding.inflate(inflater)
        binding?.lifecycleOwner = requireActivity()
        // Exposes ChatActions to the layout as its actions variable, so the layout's bindings can
        // call its methods.
        binding?.actions = ChatActions()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before joinRoomGroup and bindGameInfo, which both read liveRoomInfo.
        liveRoomInfo = arguments?.getSerializable("LiveRoomInfo") as LiveRoomInfo?
        joinRoomGroup()
        bindGameInfo()

    }

    fun joinRoomGroup() {
        // The group listener is registered before joinGroup is called, while the message listener
        // waits for a successful join.
        addGroupListener()
        V2TIMManager.getInstance().joinGroup(liveRoomInfo?.room_id, "", object : V2TIMCallback {
            override fun onSuccess() {
                Log.e("TUIUtils群聊", "onSuccess: ")
                // A view gone by now has removed its listeners; adding one here would outlive it.
                if (view == null) return
                V2TIMManager.getInstance().addSimpleMsgListener(msgListener)
            }

            override fun onError(code: Int, desc: String?) {
                Log.e("TUIUtils群聊", "onError:  " + code + "   " + desc)
                // The callback can arrive after the fragment is detached, where requireActivity
                // would throw.
                if (!isAdded) return
                requireActivity().runOnUiThread(JoinFailRunnable())
            }
        })
        // The adapter and header are set up right away, without waiting for the join result, so
        // the room text shows even if joining fails.
        binding?.recyclerView?.adapter = adapter
        // The header reuses the chat row layout, tinted with font_99, to show the room's text
        // above all messages.
        val header = ItemGroupchatMsgBinding.inflate(layoutInflater)
        header.tvMsg.setTextColor(resources.getColor(R.color.font_99))
        header.tvMsg.text = liveRoomInfo?.text.toString()
        adapter.addHeaderView(header.root)

    }


    fun bindGameInfo() {
        val game = liveRoomInfo?.game
        // Without a game id the header is passed to ViewUtils.setEnabled with false and left
        // unfilled.
        if (game?.id != null) {
            binding?.gameHeader?.game = game
            // For example, with tuijianzhishu 4.5 and type "RPG" the label reads "4.5  RPG", with
            // two spaces between the values.
            binding?.gameHeader?.tvScoreType?.text = "${game?.tuijianzhishu}  ${game?.type}"
            try {
                // The !! throws if tuijianzhishu is null; the empty catch below swallows that,
                // leaving the rating bar and download button as they were.
                binding?.gameHeader?.ratingBar?.grade = game?.tuijianzhishu!!
                binding?.gameHeader?.ratingBar?.isEnabled = false
                binding?.gameHeader?.btnDownload?.let {
                    it.text = "下载主播\n同款游戏"
                    it.setBackgroundResource(R.drawable.bg_border_white_radius_4dp)
                    it.setOnClickListener {
                        // Reads the game id again at click time from liveRoomInfo rather than from
                        // the captured game.
                        GameDetailActivity1.start(requireContext(), liveRoomInfo?.game?.id!!)
                    }
                }
            } catch (e: Throwable) {
            }
        } else {
            binding?.gameHeader?.root?.let { ViewUtils.setEnabled(it, false) }
        }
    }

    fun addGroupListener() {
        groupListener = object : V2TIMGroupListener() {
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                super.onGroupDismissed(groupID, opUser)
                if (!isAdded) return
                // Finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }

            override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
                if (memberList != null) {
                    for (member in memberList) {
                        val entity = GroupMessage()
                        entity.userId = member.userID
                        entity.nickName = member.nickName
                        entity.content = "加入直播间"
                        entity.avatarUrl = member.faceUrl
                        // Join rows use type 7; every other row this class builds uses 0.
                        entity.type = 7
                        adapter.addData(entity)
                        binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                    }
                }


            }

        }
        V2TIMManager.getInstance().addGroupListener(groupListener)
    }

    /**
     * Sends msg as a text message to the room's group with priority 2. listener runs only on
     * success; on failure the error is logged and, if the fragment is still attached,
     * SendFailRunnable's toast is shown on the UI thread.
     */
    fun sendGroupMessage(msg: String, listener: () -> Unit) {
        V2TIMManager.getInstance()
            .sendGroupTextMessage(msg, liveRoomInfo?.room_id, 2, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    listener()
                }

                override fun onError(code: Int, desc: String?) {
                    Log.e("TUIUtils群聊", "senMsg ERROR :    CODE $code   MSG $desc")
                    if (!isAdded) return
                    requireActivity().runOnUiThread(SendFailRunnable())
                }
            })
    }

    fun appendMessage(entity: GroupMessage) {
        // Called from the IM's callbacks, which may come after the chat was closed.
        if (!isAdded) return
        // Adding and scrolling happen inside runOnUiThread, unlike GroupMsgListener below, which
        // touches the adapter directly.
        requireActivity().runOnUiThread {
            adapter.addData(entity)
            binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors joinRoomGroup's registrations; the view check in the join callback keeps a late
        // success from re-adding msgListener after this point.
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        V2TIMManager.getInstance().removeGroupListener(groupListener)
    }


    /**
     * Handles only group custom and group text messages, and both drop anything not from this
     * room's group.
     */
    private inner class GroupMsgListener : V2TIMSimpleMsgListener() {
        override fun onRecvGroupCustomMessage(msgID: String, groupID: String, sender: V2TIMGroupMemberInfo, customData: ByteArray) {
            if (groupID != liveRoomInfo?.room_id) return
            val customStr = String(customData, Charsets.UTF_8)
            Log.e("TUIUtils群聊", "onRecvGroupCustomMessage  im get text msg group:$groupID userid :" + sender.userID + " msgID:" + msgID + "customData" + customStr)
            // Only the exact payload {"type":"close"} posts 1 on "closeRoom". Any other bytes,
            // even the same JSON spaced differently, are shown as a chat row of raw text.
            if ("{\"type\":\"close\"}" == customStr) {
                LiveEventBus.get<Int>("closeRoom").post(1)
            } else {
                val entity = GroupMessage()
                entity.userId = sender.userID
                entity.nickName = sender.nickName
                entity.content = customStr
                entity.avatarUrl = sender.faceUrl
                entity.type = 0
                adapter.addData(entity)
                binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
            }

        }


        override fun onRecvGroupTextMessage(msgID: String, groupID: String, sender: V2TIMGroupMemberInfo, text: String) {
            Log.e("TUIUtils群聊", "onRecvGroupTextMessage  im get text msg group:$groupID userid :" + sender.userID + " text:" + text)
            // The log line comes before the group check, so texts from other groups are logged but
            // not shown.
            if (groupID != liveRoomInfo?.room_id) return

            // "playwith#" messages carry gift notices: giftName text, or gift effect fields split by '#'
            if (text.startsWith("playwith#")) {
                // Example: "playwith#giftName#送 Rose  ×1" splits to ["playwith", "giftName", "送
                // Rose  ×1"], and split[2] becomes the row text. This is the notice that
                // showGiftDialog sends.
                if (text.startsWith("playwith#giftName#送")) {
                    try {
                        val split = text.split("#")
                        val entity = GroupMessage()
                        entity.userId = sender.userID
                        entity.nickName = sender.nickName
                        entity.content = split[2]
                        entity.avatarUrl = sender.faceUrl
                        entity.type = 0
                        adapter.addData(entity)
                        binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                    } catch (ignored: Exception) {
                    } catch (ignored: Error) {
                    }
                    return
                }
                // Other playwith texts are read as gift effects. For example,
                // "playwith#gift#0#a.png#3000" gives img_type "0", icon and img both "a.png", and
                // time 3000. Too few parts or a non-numeric time is caught and the message is
                // dropped.
                try {
                    val split = text.split("#")
                    val entity = RoomGift()
                    entity.img_type = split[2]
                    entity.icon= split[3]
                    entity.img = split[3]
                    entity.time = split[4].toLong()
                    LiveEventBus.get<RoomGift>("RoomGift").post(entity)
                } catch (ignored: Exception) {
                } catch (ignored: Error) {
                }
            } else {
                // Any text without the prefix is shown as a plain chat row.
                val entity = GroupMessage()
                entity.userId = sender.userID
                entity.nickName = sender.nickName
                entity.content = text
                entity.avatarUrl = sender.faceUrl
                entity.type = 0
                adapter.addData(entity)
                binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
            }

        }
    }


    inner class ChatActions {

        /**
         * The typed text is sent to the group and, separately, echoed locally once the user's own
         * nickname is fetched. If that lookup fails there is no echo, but the send still goes out.
         */
        fun showMessageInput() {
            InputDialog.show(requireActivity(), "说点什么。。。") { text ->
                val userIds = ArrayList<String>()
                userIds.add(UserSession.userId())
                V2TIMManager.getInstance().getUsersInfo(userIds, object : V2TIMValueCallback<List<V2TIMUserFullInfo?>?> {
                    override fun onSuccess(users: List<V2TIMUserFullInfo?>?) {

                        Log.e("TAG", "onSuccess: " + users?.get(0)?.customInfo)
                        val entity = GroupMessage()
                        entity.nickName = users?.get(0)?.nickName
                        entity.content = text
                        entity.userId = UserSession.userId()
                        entity.type = 0
                        appendMessage(entity)

                    }

                    override fun onError(code: Int, desc: String?) {

                    }
                })
                // Runs alongside getUsersInfo, so the echo and the send do not wait on each other.
                sendGroupMessage(text) {

                }

            }
        }

        fun showGiftDialog() {
            liveRoomInfo?.let { info ->
                roomUsers.clear()
                // The host's live_uid, face and pet_name form the only receiver entry.
                roomUsers.add(GiftUserInfo(info.live_uid, info.face, info.pet_name))
                GiftDialog.show(requireActivity(), info.room_id, roomUsers) { _, gift ->
                    val userIds = ArrayList<String>()
                    userIds.add(UserSession.userId())
                    // Each returned user triggers both a local notice row and a giftName text sent
                    // to the group; with one ID requested, that is normally one of each.
                    V2TIMManager.getInstance().getUsersInfo(userIds, object : V2TIMValueCallback<List<V2TIMUserFullInfo>?> {
                        override fun onSuccess(users: List<V2TIMUserFullInfo>?) {
                            if (users != null) {
                                for (user in users) {
                                    val entity = GroupMessage()
                                    entity.nickName = users[0].nickName
                                    entity.content = "playwith#giftName#送 ${gift.name}  ×1"
                                    entity.userId = UserSession.userId()
                                    entity.type = 0
                                    appendMessage(entity)
                                    sendGroupMessage(entity.content!!) {

                                    }
                                }
                            }


                        }

                        override fun onError(code: Int, desc: String?) {

                        }
                    })
                    // The effect message carries icon when img_type is "0" and img otherwise,
                    // matching the split[3] that receivers put into both fields. The sender posts
                    // the gift on "RoomGift" itself only after this send succeeds.
                    sendGroupMessage("playwith#gift#${gift.img_type}#${if(gift.img_type=="0") gift.icon else gift.img}#${gift.time}") {
                        LiveEventBus.get<RoomGift>("RoomGift").post(gift)
                    }


                }
            }
        }

        fun showNavDialog() {
            // Opens LiveNavDialog with a no-op callback.
            LiveNavDialog.show(requireActivity(), 0) { }
        }

    }


}

/*
 * Shows one live room. The room id comes from the launching intent, and the room info is loaded
 * with it. Only once that info arrives are the video player, the subscribe button, the chat and
 * ranking tabs and the gift effects set up. The back press, the player's back button and the
 * "closeRoom" event all go through exitRoom. exitRoom first leaves fullscreen, then quits the
 * room's IM group unless the user is the room's supadmin, and it finishes the screen whether the
 * quit succeeds or fails.
 */
package com.tellerel.core.activities.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.atools.util.setInsets
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.LiveRoomInfo
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.RoomRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.databinding.ActivityLiveBinding
import com.tellerel.core.databinding.ItemTabBinding
import com.tellerel.core.fragments.live.LivePaiHangFragment
import com.tellerel.core.fragments.live.LiveRoomChatFragment
import com.tellerel.core.fragments.live.gift.SendGiftItemFragment
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.ViewUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import java.net.URL
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveActivity : BaseActivity() {

    /**
     * Null until onCreate sets the content view, so the lifecycle overrides use safe calls and do
     * nothing before then.
     */
    private var binding: ActivityLiveBinding? = null
    private val tabTitles = arrayListOf("聊天", "排行")
    /**
     * Filled from the intent in initView and used later both to toggle the follow state and to
     * quit the IM group.
     */
    private var roomId = ""
    /**
     * Stays null until loadRoomInfo answers, and stays null if it answers with null. Until then,
     * exitRoom compares the user id against a null supadmin_uid.
     */
    private var roomInfo: LiveRoomInfo? = null
    // The pending hide of each effect view; a newer gift's effect cancels it and hides after its own time.
    private var svgaHide: Job? = null
    private var gifHide: Job? = null

    companion object {
        @JvmStatic
        fun launch(context: Context, roomId: String) {
            context.startActivity(Intent(context, LiveActivity::class.java).apply {
                putExtra("roomId", roomId)
            })
        }
    }

    /**
     * Shows gift effects posted on "RoomGift" while this screen is alive. Type "2" plays an SVGA
     * animation in ivSvg. Every other type shows an image in ivShowGif. Both are hidden again
     * after gift.time seconds.
     */
    private fun initSvga(binding: ActivityLiveBinding) {
        // Observing with this activity as the lifecycle owner stops gift deliveries once the
        // screen is destroyed.
        LiveEventBus.get<RoomGift>("RoomGift").observe(this, Observer<RoomGift> { gift ->
            run {
                Log.e(SendGiftItemFragment.TAG, "initSvga: $gift")
                if (gift != null) {
                    if (gift.img_type == "2") {
                        //svg加载
                        binding.ivSvg.stopAnimation()
                        svgaHide?.cancel()
                        ViewUtils.setVisible(binding.ivSvg, true)
                        // Decoding runs asynchronously. The view is already visible while it loads
                        // and is hidden again only if decoding fails.
                        SVGAParser(this).decodeFromURL(URL(gift.img), object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                ViewUtils.setVisible(binding.ivSvg, false)
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                binding.ivSvg.setVideoItem(videoItem)
                                // Jumps to the first frame and starts playing from there.
                                binding.ivSvg.stepToFrame(0, true)
                                svgaHide = lifecycleScope.launch {
                                    // gift.time is in seconds, so a value of 3 waits 3000 ms. A
                                    // value of 0 hides the effect at once.
                                    delay(gift.time * 1000)
                                    runOnUiThread {
                                        ViewUtils.setVisible(binding.ivSvg, false)
                                    }

                                }
                            }
                        })
                    } else {
                        //其它
                        binding.ivShowGif.setImageBitmap(null)
                        ViewUtils.setVisible(binding.ivShowGif, true)
                        // Type "0" shows gift.icon. Any other non-"2" type shows gift.img.
                        if (gift.img_type == "0") {
                            ImageLoader.loadWithContext(binding.ivShowGif, this, gift.icon)
                        } else {
                            ImageLoader.load(binding.ivShowGif, gift.img)
                        }
                        // A newer gift extends the display. For example, gift A with time 5 at
                        // second 0 and gift B with time 4 at second 2 hide the view at second 6,
                        // not at 5.
                        gifHide?.cancel()
                        gifHide = lifecycleScope.launch {
                            delay(gift.time * 1000)
                            runOnUiThread {
                                ViewUtils.setVisible(binding.ivShowGif, false)
                            }
                            cancel()
                        }
                    }
                }
            }
        })

    }

    private fun bindRoomInfo(binding: ActivityLiveBinding, data: LiveRoomInfo) {
        binding.roomInfo = data

        // A value of 0 shows "订阅"; any other value shows "已订阅".
        if (data.is_guanzhu == 0) binding.mbtCollect.text = "订阅"
        else binding.mbtCollect.text = "已订阅"

        // The toggle is keyed by roomId. When the callback reports 1, the label flips between the
        // two texts; any other value only makes the button visible.
        binding.mbtCollect.setOnClickListener {
            RoomRepository.toggleFollow(roomId) { isFollow ->
                if (isFollow == 1) {
                    if (binding.mbtCollect.text == "已订阅") binding.mbtCollect.text = "订阅"
                    else binding.mbtCollect.text = "已订阅"
                } else ViewUtils.setVisible(binding.mbtCollect, true)
            }
        }
    }

    /**
     * All options and listeners are set before setUp and startPlayLogic at the end, so playback
     * starts already configured.
     */
    private fun setupPlayer(binding: ActivityLiveBinding, playUrl: String, name: String, hot: String) {
        val videoPlayer = binding.video
        videoPlayer.setNeedShowWifiTip(false)
        videoPlayer.dismissControlTime = 2000
        videoPlayer.setIsTouchWiget(true)
        videoPlayer.setThumbPlay(true)
        videoPlayer.tvHot.text = hot
        // The start button is hidden because playback starts on its own at the end of this method.
        ViewUtils.setVisible(videoPlayer.startButton, false)

        //增加返回键
        videoPlayer.backButton.setOnClickListener(BackClickListener(videoPlayer, this, binding))

        videoPlayer.setLockLand(true)
        videoPlayer.setAutoFullWithSize(false)
        videoPlayer.setShowFullAnimation(true)

        videoPlayer.getFullscreenButton().setOnClickListener(FullscreenClickListener(videoPlayer))

        //设置播放或暂停
        videoPlayer.startButton.setOnClickListener(StartPauseClickListener(videoPlayer))

        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                // The manager's last listener is set to this player only once fullscreen has
                // actually been entered.
                if (binding.video.isIfCurrentIsFullscreen) {

                    GSYVideoManager.instance().lastListener = binding.video
                }
            }
        })

        // Sets the stream url and title, then starts playing at once.
        binding.video.setUp(playUrl, true, name)
        binding.video.startPlayLogic()
    }

    fun exitRoom() {
        // Checking fullscreen first means a back action in fullscreen only leaves fullscreen and
        // keeps the user in the room.
        if (binding?.video!!.isIfCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(this)
            return
        }
        val uid = UserSession.userId()
        // The room's supadmin closes the screen without quitting the IM group.
        if (uid == roomInfo?.supadmin_uid) {
            finish()
            return
        }

        // The quit is asynchronous. Both callbacks finish on the UI thread, so a failed quit still
        // closes the screen.
        V2TIMManager.getInstance().quitGroup(roomId, object : V2TIMCallback {


            override fun onSuccess() {
                runOnUiThread {
                    finish()
                }
            }

            override fun onError(code: Int, desc: String?) {
                runOnUiThread { finish() }
            }
        })
    }

    fun initTabs(
        binding: ActivityLiveBinding,
        info: LiveRoomInfo
    ) {
        // The page count follows tabTitles, which has two entries, so only positions 0 (chat) and
        // 1 (ranking) are requested.
        binding.viewpage.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 ->
                        LiveRoomChatFragment.newInstance(info)
                    1 -> LivePaiHangFragment.create(info.room_id)
                    else -> LiveRoomChatFragment.newInstance(info)
                }
            }

            override fun getItemCount(): Int = tabTitles.size
        }
        binding.viewpage.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        //将TabLayout与ViewPager2进行绑定
        val mediator =
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewpage,
                true,
                false,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    // Every tab starts with a fresh custom view showing its title at 16sp. The
                    // selection listener below later swaps in a styled view.
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.setText(tabTitles[position])
                        tab.setCustomView(null)
                        val itemTabBinding = ItemTabBinding.inflate(layoutInflater)
                        itemTabBinding.title.text = tab.text
                        itemTabBinding.title.textSize = 16f
                        tab.setCustomView(itemTabBinding.root)

                    }
                })
        // The post runs later on the main thread, after attach has built the tabs, so tab 0 exists
        // by then. If tab 0 is already selected, select() reaches onTabReselected, which gives it
        // the selected style.
        binding.tabLayout.post(
            SelectFirstTabRunnable(
                binding
            )
        )
        mediator.attach()
        // Each callback inflates a new tab view rather than editing the old one. Selected and
        // reselected tabs get 16sp coloured text with the line shown; unselected tabs get 14sp
        // text with the line invisible.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.setCustomView(null)
                val itemTabBinding = ItemTabBinding.inflate(layoutInflater)
                itemTabBinding.title.text = tab?.text
                itemTabBinding.title.textSize = 16f
                itemTabBinding.title.setTextColor(Color.parseColor("#FFF77105"))
                ViewUtils.setVisible(itemTabBinding.ivLine, true)
                tab?.setCustomView(itemTabBinding.root)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setCustomView(null)
                val itemTabBinding = ItemTabBinding.inflate(layoutInflater)
                itemTabBinding.title.text = tab?.text
                itemTabBinding.title.textSize = 14f
                itemTabBinding.ivLine.visibility = View.INVISIBLE
                tab?.setCustomView(itemTabBinding.root)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

                tab?.setCustomView(null)
                val itemTabBinding = ItemTabBinding.inflate(layoutInflater)
                itemTabBinding.title.text = tab?.text
                itemTabBinding.title.textSize = 16f
                ViewUtils.setVisible(itemTabBinding.ivLine, true)
                itemTabBinding.title.setTextColor(Color.parseColor("#FFF77105"))
                tab?.setCustomView(itemTabBinding.root)
            }
        })
    }


    fun initView(binding: ActivityLiveBinding) {
        // A missing "roomId" extra throws here, so the screen must be opened with launch.
        roomId = intent.getStringExtra("roomId")!!

        // A "closeRoom" event leaves the room the same way the back button does.
        LiveEventBus.get<Int>("closeRoom").observe(this, Observer<Int> {
            //关闭房间
            exitRoom()
        })

        // If the callback brings null, roomInfo is still set to null, and no player, tabs or gift
        // effects are set up.
        RoomRepository.loadRoomInfo(roomId) { data ->
            roomInfo = data

            data?.let {
                setupPlayer(binding, it.play_url, it.name, it.hot)
                bindRoomInfo(binding, it)
                initTabs(binding, it)
                initSvga(binding)
            }
        }


    }


    // The player pauses while the screen is left and goes on when it is back; closing the screen
    // releases it from the shared video manager.
    override fun onPause() {
        super.onPause()
        binding?.video?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.video?.onVideoResume(false)
    }

    override fun onDestroy() {
        // All players held by the shared manager are released before the activity itself is torn
        // down.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    /**
     * Sending the back press through exitRoom makes it leave fullscreen first and quit the group
     * before finishing.
     */
    override fun onBackPressed() {
        exitRoom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setStatusBarDarkFont(this, false)
        // The binding is stored before initView runs, so exitRoom and the lifecycle overrides can
        // reach the player.
        binding = DataBindingUtil.setContentView(
            this,
            com.tellerel.core.R.layout.activity_live
        )


        // Keep the player below the status bar
        binding?.video?.setInsets(
            0,
            StatusBarHelper.getStatusBarHeight(this), 0, 0
        )

        binding?.let { initView(it) }

    }


}

/*
 * Shows a share or invite screen. onCreate binds the layout, attaches the two list adapters and
 * the history buttons, and then requests the share data from UserDataSource.getShareNew. When that
 * result arrives, its callback binds the data to the layout and fills both lists. Only then does
 * it attach the listeners for the rules dialog, copying the link and saving the QR code, so each
 * action uses the values from that response. Until the data arrives, both lists stay empty.
 */
package com.tellerel.core.activities.weal.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.ShareNewBean
import com.elvonex.core.requests.UserDataSource
import com.tellerel.core.R
import com.tellerel.core.activities.v3.ShareHistoryActivity
import com.tellerel.core.databinding.ActivityShare2Binding
import com.tellerel.core.databinding.ItemShareLiuchengBinding
import com.tellerel.core.databinding.ItemShareMsgBinding
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DisplayUtils

class ShareNewActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShareNewActivity::class.java))
        }
    }

    private lateinit var binding: ActivityShare2Binding
    /**
     * Both adapters are created with the activity and attached in initViews before any data
     * exists, and loadShareData later replaces their contents.
     */
    private val liuchengAdapter =  LiuchengAdapter()
    private val msgAdapter =  MsgAdapter()

    /**
     * Inside the getShareNew lambda the fetched bean is the receiver, so names such as liucheng,
     * num, coin, points, note, link and qrcode are read from it.
     */
    private fun loadShareData() {
        UserDataSource.getShareNew {
            binding.setData(this)
            liuchengAdapter.setNewInstance(liucheng)
            // Builds three summary entries from scalar fields of the bean, each paired with a
            // fixed label, in the order invite count, coins, points.
            val list = arrayListOf(
                ShareNewBean.Liucheng(num,"邀请好友") ,
                ShareNewBean.Liucheng(coin,"获得平台币") ,
                ShareNewBean.Liucheng(points,"获得积分") )
            msgAdapter.setNewInstance(list)
            // Registered inside the callback, so the dialog always shows the note from this
            // response.
            binding.titleView.setOnMoreOnClickListener {

                // The note is Base64 text decoded with NO_PADDING, read as UTF-8 and rendered as
                // HTML in the dialog message.
                val note = Base64.decode(this@getShareNew.note, Base64.NO_PADDING)
                val html = String(note, Charsets.UTF_8)
                AlertDialog.Builder(this@ShareNewActivity, R.style.kyzhGuestLoginDialog)
                    .setMessage(Html.fromHtml(html))
                    .setPositiveButton("关闭") { dialog, _ -> dialog.dismiss() }.create().show()

            }
            // The toast is shown before copyText is called, so it appears whatever that call does.
            binding.copyLink.setOnClickListener {
                ToastUtils.showToast("复制成功")
                AppRouter.copyText(link)
            }
            // Long press saves the QR code image to the gallery
            binding.qrcode.setOnLongClickListener {
                // The image load and the gallery insert run on a worker thread. The toast is
                // posted back with runOnUiThread because views may only be touched on the main
                // thread. A failed load or insert says so instead of ending the app.
                Thread {
                    try {
                        // submit(500, 500).get() blocks this worker thread until Glide delivers a
                        // 500 by 500 bitmap, and a failed load throws into the catch below.
                        val bitmap = Glide.with(applicationContext).asBitmap()
                            .load(qrcode)
                            .submit(500, 500)
                            .get()

                        // Saves to the shared image store under a name from AppRouter.getFileName,
                        // with an empty description.
                        MediaStore.Images.Media.insertImage(
                            contentResolver,
                            bitmap,
                            AppRouter.getFileName(),
                            ""
                        )
                        runOnUiThread { ToastUtils.showToast("保存成功") }
                    } catch (e: Exception) {
                        runOnUiThread { ToastUtils.showToast("保存失败") }
                    }
                }.start()
                // Returning true consumes the long press, so no click handler runs after it.
                true
            }
        }
    }

    private fun initViews() {
        // Adds a top margin equal to the status bar height to the history icon, which moves it
        // clear of the status bar.
        LayoutUtils.setMargins(binding.ImgHistory, 0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        binding.liuchengRev.adapter = liuchengAdapter
        // The summary row scrolls horizontally in normal order, with reverseLayout set to false.
        binding.revMsg.layoutManager = LinearLayoutManager(this,  RecyclerView.HORIZONTAL,false)
        binding.revMsg.adapter = msgAdapter

        binding.historyNew.setOnClickListener {
            ShareHistoryNewActivity.start(this)
        }
        binding.shareHistory.setOnClickListener {
            DisplayUtils.startActivity(this, ShareHistoryActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be assigned here before initViews and loadShareData read
        // it, or they would throw UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share2)
        initViews()
        loadShareData()
    }

    /**
     * Each row binds its item to the layout's data variable. The safe call leaves a row unbound if
     * it has no binding.
     */
    private inner class LiuchengAdapter : BaseQuickAdapter<ShareNewBean.Liucheng, BaseDataBindingHolder<ItemShareLiuchengBinding>>(
        R.layout.item_share_liucheng) {
        override fun convert(holder: BaseDataBindingHolder<ItemShareLiuchengBinding>, item: ShareNewBean.Liucheng) {
            holder.dataBinding?.setData(item)
        }
    }

    /**
     * Takes the same item type as LiuchengAdapter but draws it with a different row layout.
     */
    private inner class MsgAdapter : BaseQuickAdapter<ShareNewBean.Liucheng, BaseDataBindingHolder<ItemShareMsgBinding>>(
        R.layout.item_share_msg) {
        override fun convert(holder: BaseDataBindingHolder<ItemShareMsgBinding>, item: ShareNewBean.Liucheng) {
            holder.dataBinding?.setData(item)
        }
    }
}

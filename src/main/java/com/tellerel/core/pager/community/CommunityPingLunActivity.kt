/*
 * Runs a screen for writing a community post with a title, body, one of two tag types and up to
 * nine photos or videos, then submits it through CommunityViewModel.publish. Picked media is kept
 * twice: selectedPhotos holds the picker's Photo objects, which are handed back to the picker as
 * its preselection, and photoBeans holds the grid items, which end in an add tile until nine items
 * are present. On submit, each non-tile grid item is uploaded one at a time through
 * PhoneCodeRepository.upload, and the post is published only once the callback count reaches the
 * photo count. With no photos, it publishes at once with an empty image string.
 */
package com.tellerel.core.pager.community

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.PhotoBean
import com.elvonex.core.requests.PhoneCodeRepository
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tellerel.core.R
import com.tellerel.core.databinding.CommunityPingLunBinding
import com.tellerel.core.pager.community.adapter.PhotoAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.GlideEngine

class CommunityPingLunActivity : BaseActivity() {
    private lateinit var binding: CommunityPingLunBinding
    /**
     * Kept in the same order as the photo items in the grid, so a grid position also indexes this
     * list when an item is deleted.
     */
    private var selectedPhotos = ArrayList<Photo>()
    private val viewModel by viewModels<CommunityViewModel>()
    private var loadingDialog: ProgressDialog? = null
    private var photoBeans = ArrayList<PhotoBean>()
    private val adapter = PhotoAdapter(photoBeans)

    //话题类型
    private var tagType = 2
    /**
     * Set from the required "id" extra in onCreate and sent with every publish call.
     */
    private var communityId = ""

    private fun initView() {
        loadingDialog = ProgressDialog(this)


        binding.rev.adapter = adapter
        binding.rev.layoutManager = GridLayoutManager(this, 3)

        // Each tag click stores its tag value and restyles both tags; the stored value is what
        // submit sends.
        binding.tag1.setOnClickListener {
            tagType = 2
            setSelectedTag()
        }
        binding.tag2.setOnClickListener {
            tagType = 4
            setSelectedTag()

        }
        // The grid starts with only the add tile, so a new post shows a single tap target.
        photoBeans.add(PhotoBean("", true))
        adapter.notifyDataSetChanged()

        // Child clicks are routed by view id: the delete icon removes a photo, and the image opens
        // the picker only when the tapped item is the add tile.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.delect -> {
                    // The scan finds out whether an add tile is already present; it is absent only
                    // when the grid holds nine photos.
                    val listBean = adapter.data as ArrayList<PhotoBean>
                    var hasAdd = false
                    for (bean in listBean) {
                        if (bean.isAdd) {
                            hasAdd = true
                        }
                    }
                    // Any exception from the removals or the insert is caught and dropped, so a
                    // stale position leaves both lists as they were at the point it failed.
                    runCatching {
                        if (!hasAdd) {
                            selectedPhotos.removeAt(position)
                            listBean.removeAt(position)
                            // With no tile present the grid held nine photos, so eight remain
                            // after the removal and index 8 puts the tile back at the end.
                            listBean.add(8, PhotoBean("", true))
                            this.adapter.notifyDataSetChanged()
                        } else {
                            selectedPhotos.removeAt(position)
                            listBean.removeAt(position)
                            this.adapter.notifyDataSetChanged()
                        }
                        AppRouter.delay(this, 100)
                    }
                }
                R.id.img -> {
                    val listBean = adapter.data
                    when ((listBean[position] as PhotoBean).isAdd) {
                        true -> {
                            // The picker opens with the current selection already ticked and
                            // allows one to nine items, videos included.
                            EasyPhotos.createAlbum(this, false, false, GlideEngine)
                                    .complexSelector(true, 1, 9)
                                    .setSelectedPhotos(selectedPhotos)
                                    .setVideo(true)
                                    .setPuzzleMenu(false)
                                    .start(object : SelectCallback() {
                                        override fun onResult(resultPhotos: ArrayList<Photo>, isOriginal: Boolean) {
                                            // Both lists are rebuilt from scratch because the
                                            // result holds the whole new selection, not just the
                                            // items added.
                                            selectedPhotos.clear()
                                            photoBeans.clear()
                                            selectedPhotos.addAll(resultPhotos)
                                            // A full selection of nine gets no add tile; for
                                            // example, four picks give four photo items plus the
                                            // tile, five grid items in all.
                                            if (selectedPhotos.size >= 9) {
                                                for (photo in selectedPhotos) {
                                                    photoBeans.add(PhotoBean(photo.uri.toString()))
                                                }
                                            } else {
                                                for (photo in selectedPhotos) {
                                                    photoBeans.add(PhotoBean(photo.uri.toString()))
                                                }
                                                photoBeans.add(PhotoBean("", true))
                                            }
                                            adapter.notifyDataSetChanged()
                                        }

                                        override fun onCancel() {
                                        }
                                    }
                                    )
                        }
                        false -> {
                        }
                    }
                }
            }
        }

        // Title and body are trimmed and must not be blank; the first empty field shows its toast
        // and stops the submit.
        binding.submit.setOnClickListener {
            val title = binding.edtTitle.text.toString().trim()
            val content = binding.edtContext.text.toString().trim()
            if (title.isBlank()) {
                ToastUtils.showToast("请输入标题")
                return@setOnClickListener
            }
            if (content.isBlank()) {
                ToastUtils.showToast("请输入内容")
                return@setOnClickListener
            }
            var uploaded = 0
            val sb = StringBuffer()
            var imgUrls = ""
            // More than one grid item means at least one real photo, because the tile is absent
            // only at nine photos; a grid with only the tile goes to the direct publish below.
            if (adapter.data.size > 1) {
                loadingDialog?.setCancelable(false)
                loadingDialog?.setMessage("上传中，请稍后..")
                loadingDialog?.show()
                val listBean = adapter.data as ArrayList<PhotoBean>
                // This is the number of real photos: the items other than the add tile. For
                // example, 3 photos plus the tile gives data size 4, so size is 3.
                val size = listBean.count { !it.isAdd }

                // Each upload callback increments the shared counter, and the callback whose count
                // equals size builds the URL list and publishes.
                for (photo in listBean) {
                    if (!photo.isAdd) {
                        // The callback's receiver is the upload result string, so this inside the
                        // block refers to that result and not to the activity.
                        PhoneCodeRepository.upload(this, Uri.parse(photo.url)) {
                            uploaded++
                            loadingDialog?.setMessage("上传进度${uploaded}/${size}，请等待")
                            // An empty upload result still counts toward uploaded but adds no URL.
                            if (this.isNotEmpty()) {
                                sb.append(this).append(",")
                            }
                            if (uploaded == size) {
                                loadingDialog?.setMessage("提交中")
                                // This drops the trailing comma, so the results "a", "b" and "c"
                                // become "a,b,c"; when every upload failed there is none.
                                if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
                                imgUrls = sb.toString()
                                viewModel
                                        .publish(
                                                tagType,
                                                communityId,
                                                title,
                                                content,
                                                imgUrls
                                        ) {
                                            // The dialog is dismissed whatever the outcome, but
                                            // the screen closes only when the response code is 1;
                                            // any other code leaves the form filled in so it can
                                            // be sent again.
                                            loadingDialog?.dismiss()
                                            ToastUtils.showToast(message)
                                            if (code == 1) {
                                                finish()
                                            }
                                        }
                            }
                        }
                    }
                }
            } else {
                // With no photos, imgUrls is still the empty string, and no loading dialog is
                // shown.
                viewModel
                        .publish(
                                tagType,
                                communityId,
                                title,
                                content,
                                imgUrls
                        ) {
                            ToastUtils.showToast(message)
                            if (code == 1) {
                                finish()
                            }
                        }
            }
        }
    }

    /**
     * Syncs the binding's tagType for the layout, then clears the tint on the selected tag and
     * tints the other one white.
     */
    private fun setSelectedTag() {
        binding.tagType = tagType
        when (tagType) {
            2 -> {
                binding.tag1.backgroundTintList = null
                binding.tag2.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            }
            4 -> {
                binding.tag1.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                binding.tag2.backgroundTintList = null
            }
        }
    }

    /**
     * The binding is created before setSelectedTag and initView run, since both write to binding
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_communitypinglun)

        // A missing "id" extra throws here; start() always supplies it.
        communityId = intent.getStringExtra("id")!!
        setSelectedTag()
        initView()
    }

    companion object {

        @JvmStatic
        fun start(context: Activity, id: String) {
            val intent = Intent(context, CommunityPingLunActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}

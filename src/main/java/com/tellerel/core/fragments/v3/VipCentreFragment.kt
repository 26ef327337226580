/*
 * Shows one type of VIP gift in a list and lets the user change which gift is worn. newInstance
 * stores the type in the arguments, and onViewCreated reads it back before it sets up the
 * RecyclerView and calls loadGifts. GiftAdapter is an inner class, so it shares the fragment's
 * type and gifts list. Each row's look depends on the gift's is_peidai and on type. Tapping a
 * row's button calls toggleWear, and its callback rewrites is_peidai across gifts, refreshes the
 * affected rows and, for types 1 and 4, posts an image on a LiveEventBus channel.
 */
package com.tellerel.core.fragments.v3

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.VipCentreGift
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.vip.VipRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.databinding.VipCentreItemBinding
import com.tellerel.core.utils.ViewColorUtils
import com.tellerel.core.utils.ViewUtils

import org.jetbrains.anko.textColor

class VipCentreFragment : BaseFragment2() {

    companion object{
        /**
         * The type goes into the arguments Bundle under "type" so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(type :Int):VipCentreFragment{
            val bundle = Bundle()
            bundle.putInt("type",type)
            val fragment = VipCentreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * This is nullable because arguments?.getInt gives null when there are no arguments; it stays
     * 0 until onViewCreated runs.
     */
    private var type: Int? = 0
    /**
     * Each non-null load replaces this list. The wear toggle changes is_peidai on these objects
     * and refreshes rows by index, so indexes here must match adapter positions.
     */
    private var gifts:ArrayList<VipCentreGift>? = ArrayList()
    val adapter = GiftAdapter(R.layout.item_vipcentre_content_header)
    fun loadGifts(){
        // A null result leaves the previous list and rows as they were, so a failed fetch keeps
        // the empty view or the old data.
        VipRequest.GiftApi.getGifts(type) {
            if (it != null) {
                gifts = it
                adapter.setNewInstance(it)
            }
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_vipcentre, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadGifts so the request uses the passed type; getInt returns 0 if
        // arguments exist but have no "type" key.
        type = arguments?.getInt("type")
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(requireContext())
        // The header is hidden and swipe-to-refresh is turned off, so the list only fills through
        // the single loadGifts call below.
        ViewUtils.setVisible(requireView().findViewById(R.id.heade),false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The empty layout shows whenever the list has no items, including before the first
        // response arrives.
        adapter.setEmptyView(R.layout.empty)
        adapter.addChildClickViewIds(R.id.ad_full_id)
        loadGifts()
    }

    inner class GiftAdapter(layoutResId: Int) :   BaseQuickAdapter<VipCentreGift, BaseDataBindingHolder<VipCentreItemBinding>>(layoutResId) {
        override fun convert(holder: BaseDataBindingHolder<VipCentreItemBinding>, item: VipCentreGift) {
            // This local copy of the fragment's type is taken at bind time and is also the value
            // the click lambda later sends to toggleWear.
            val type = type
            holder.dataBinding?.item = item
            val dataBinding = holder.dataBinding
            if (dataBinding != null) {
                // tvTab is hidden when the name is null or blank.
                if (item.name.isNullOrBlank()) {
                    ViewUtils.setVisible(dataBinding.tvTab,false)
                }else{
                    ViewUtils.setVisible(dataBinding.tvTab,true)
                }

                // There are three cases: 0, 1 and any other value. With type 2, the action button
                // is hidden and disabled, and the tips text is set to 14sp.
                when (item.is_peidai){
                    0->{
                        dataBinding.content.setBackgroundResource(R.drawable.act_answer_submit_bg_red)
                        dataBinding.content.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F3F4F8"))
                        dataBinding.tvAction.isEnabled = type != 2
                        ViewUtils.setVisible(dataBinding.tvAction, type != 2)
                        dataBinding.tvAction.text = "穿戴"
                        dataBinding.tvTips.text = item.title
                        if (type == 2) {
                            dataBinding.tvTips.textSize = 14f
                        }
                        dataBinding.tvAction.textColor = Color.parseColor("#FF4F3200")
                        dataBinding.tvAction.setBackgroundResource(R.drawable.bg_btn_open )
                    }
                    // Case 1 uses the selected background with no tint. When type is 2, a fixed
                    // label in a highlight colour replaces the title.
                    1->{
                        dataBinding.content.setBackgroundResource(R.drawable.bg_item_vip_select )
                        dataBinding.tvAction.isEnabled = type != 2
                        ViewUtils.setVisible(dataBinding.tvAction, type != 2)
                        dataBinding.tvAction.text = "脱下"
                        if (type != 2) {
                            dataBinding.tvTips.text = item.title
                            dataBinding.tvAction.textColor = Color.parseColor("#FF4F3200")
                        } else {
                            dataBinding.tvTips.textSize = 14f
                            dataBinding.tvTips.text = "当前"
                            dataBinding.tvTips.textColor = Color.parseColor("#FFE7BD60")

                        }
                        dataBinding.tvAction.setBackgroundResource(R.drawable.bg_btn_opened)
                    }
                    else->{
                        dataBinding.content.setBackgroundResource(R.drawable.act_answer_submit_bg_red)
                        dataBinding.content.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F3F4F8"))
                        dataBinding.tvAction.isEnabled = false
                        ViewUtils.setVisible(dataBinding.tvAction, type != 2)
                        dataBinding.tvTips.text = item.title
                        if (type == 2) {
                            dataBinding.tvTips.textSize = 14f
                        }
                        dataBinding.tvAction.text = "穿戴"
                        dataBinding.tvAction.textColor = resources.getColor(R.color.font_66)
                        dataBinding.tvAction.setBackgroundResource(R.drawable.bg_btn_unopen )
                    }

                }


                // The listener is set again on every bind, so it always captures the item and
                // holder this row is showing now.
                dataBinding.tvAction.setOnClickListener {
                    // The callback's argument is not used; all state changes here happen on the
                    // local gifts list.
                    VipRequest.GiftApi.toggleWear(type, item.id){
                        // Take off whatever is currently worn, then wear the clicked gift unless it was the worn one
                        var wornIndex = -1
                        gifts?.forEachIndexed { index, vipGift ->
                            Log.e("TAG", "data1: ${vipGift.is_peidai}" )
                            if(vipGift.is_peidai == 1){
                                vipGift.is_peidai = 0
                                Log.e("TAG", "--: ${vipGift.is_peidai}$index" )
                                wornIndex = index
                            }
                        }

                        // Example: the gift at row 2 is worn and row 2 is tapped. wornIndex is 2,
                        // row 2 is redrawn with is_peidai 0, and an empty string is posted to
                        // clear the image.
                        if (holder.position == wornIndex) {
                            notifyItemChanged(wornIndex)
                            if(type == 1){
                                LiveEventBus.get<String>("frame_img").post("")
                            }
                            if(type == 4){
                                LiveEventBus.get<String>("icon_img").post("")
                            }
                        }else{
                            // Example: the gift at row 2 is worn and row 5 is tapped. Row 2 is
                            // redrawn as not worn, row 5's is_peidai is set to 1 and redrawn, and
                            // that gift's image is posted.
                            notifyItemChanged(wornIndex)
                            gifts?.get(holder.position)?.is_peidai = 1
                            notifyItemChanged(holder.position)
                            if(type == 1){
                                LiveEventBus.get<String>("frame_img").post(item.frame_img)
                            }
                            if(type == 4){
                                LiveEventBus.get<String>("icon_img").post(item.medal_img)
                            }
                        }

                    }
                }
                // posting queues this on tvName's message queue, so the colour and the pet_name
                // text are applied after the current binding pass.
                dataBinding.tvName.post{
                    ViewColorUtils.applyColor(dataBinding.tvName, item.color)
                    dataBinding.tvName.text = item.pet_name
                }


            }
        }
    }

}

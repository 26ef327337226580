/*
 * A fragment shows pages of gifts in a pager, and each page is a four-column grid that does not
 * scroll. Tapping a gift clears every select flag on that page and marks the tapped gift. It then
 * writes that gift into a JSON list kept in UserSession, at the slot given by the fragment's index
 * argument, and redraws the affected rows. newInstance must set the arguments first. onCreateView
 * then inflates the binding, and onViewCreated reads the arguments through initView.
 */
package com.tellerel.core.fragments.live.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvonex.core.beans.RoomGift
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.databinding.FragmentSendGiftBinding
import com.tellerel.core.databinding.ItemSendGiftBinding
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import java.util.ArrayList

class SendGiftItemFragment : BaseFragment() {
    /**
     * These keys are shared by newInstance and initView, so a value written under one must be read
     * under the same key.
     */
    private val giftPagesKey = "param1"
    private val pageIndexKey = "param2"
    private lateinit var banner: BannerViewPager<ArrayList<RoomGift>>
    /**
     * This is the slot in the saved selection list that taps in this fragment overwrite. It comes
     * from the arguments and stays 0 when there are none.
     */
    private var selectedPosition = 0
    private var binding:FragmentSendGiftBinding? = null
    fun FragmentSendGiftBinding.initView() {
        // The root is cast to the pager, so the inflated layout's root view must be a
        // BannerViewPager.
        banner = root as BannerViewPager<ArrayList<RoomGift>>
        val bundle = arguments
        if (bundle != null) {
            val list = bundle.getSerializable(giftPagesKey) as ArrayList<ArrayList<RoomGift>>
            // Each inner list becomes one pager page. Auto play is off and the indicator is
            // hidden, so pages change only when the user swipes.
            banner.setAdapter(BannerAdapter()).setIndicatorVisibility(View.INVISIBLE).setIndicatorGravity(0).setAutoPlay(false)
                .create(list)
            selectedPosition = bundle.getInt(pageIndexKey, 0)
        }
    }

    private inner class BannerAdapter : BaseBannerAdapter<ArrayList<RoomGift>>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_send_gift_banner
        }

        override fun bindData(
            holder: BaseViewHolder<ArrayList<RoomGift>>,
            data: ArrayList<RoomGift>,
            position: Int,
            pageSize: Int
        ) {
            val recyclerView = holder.findViewById<RecyclerView>(R.id.root)
            // All scrolling is turned off, so the grid shows every gift on the page within the
            // pager page.
            recyclerView.layoutManager = object : GridLayoutManager(requireContext(), 4) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // The adapter gets a new list, but the RoomGift objects inside it are the page's own.
            // Select flags set by a tap therefore stay on the page data.
            recyclerView.adapter = GiftAdapter(ArrayList(data))
        }
    }

    private inner class GiftAdapter(val beans: ArrayList<RoomGift>) :
        BaseQuickAdapter<RoomGift, BaseDataBindingHolder<ItemSendGiftBinding>>(R.layout.item_send_gift_item, beans) {
        override
        fun convert(holder: BaseDataBindingHolder<ItemSendGiftBinding>, item: RoomGift) {
            holder.dataBinding?.let { itemBinding ->
                itemBinding.setGift(item)
                itemBinding.giftLayout.setBackgroundResource(if (item.select) R.drawable.bg_border_8dp_cfcfcf else android.R.color.transparent)
                holder.itemView.setOnClickListener(
                    object : View.OnClickListener {
                        override
                        fun onClick(v: View?) {
                            // The rows to redraw are every row that was selected plus the tapped
                            // row. If row 2 was selected and row 5 is tapped, this gives [2, 5].
                            // Tapping row 5 again while it is selected gives [5] with no
                            // duplicate.
                            val changedRows = arrayListOf<Int>()
                            beans.forEachIndexed { index, roomGift ->
                                if (roomGift.select) changedRows.add(index)
                                roomGift.select = false
                            }
                            if (!changedRows.contains(holder.layoutPosition)) changedRows.add(holder.layoutPosition)
                            beans[holder.layoutPosition].select = !item.select
                            // Store the chosen gift for this page in the saved selection list
                            val savedGifts = Gson().fromJson<ArrayList<RoomGift>>(
                                UserSession.getSelectGiftJson(),
                                object : TypeToken<ArrayList<RoomGift>>() {}.type
                            )
                            // The entry at this slot is replaced rather than appended, so the
                            // saved list keeps one gift per slot. The stored JSON must already
                            // hold an entry at this index.
                            savedGifts.removeAt(selectedPosition)
                            savedGifts.add(selectedPosition, item)
                            UserSession.setSelectGiftJson(Gson().toJson(savedGifts))
                            // Only the changed rows are redrawn; convert sets each row's
                            // background from its select flag.
                            changedRows.forEach {
                                notifyItemChanged(it)
                            }
                        }
                    }
                )
            }
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept so that onViewCreated can run initView on it after inflation.
        binding = FragmentSendGiftBinding.inflate(inflater)
        return binding?.root
    }
    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.initView()
    }

    companion object {
        const val TAG = "SendGift"
        @JvmStatic
        fun newInstance(
            giftPages: ArrayList<ArrayList<RoomGift>>,
            position: Int
        ) = SendGiftItemFragment().apply {
            arguments = Bundle().apply {
                putSerializable(giftPagesKey, giftPages)
                putInt(pageIndexKey, position)
            }
        }
    }
}

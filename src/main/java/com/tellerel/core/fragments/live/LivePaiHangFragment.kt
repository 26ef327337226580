/*
 * Shows a live room's ranking in a swipe-refreshable list with two tabs, loading each tab from
 * LiveRepository.loadRank for the room id passed to create. The list, refresh listener and tab
 * listener are only wired once LiveRepository.loadConfigs calls back. tabType is set by the tab
 * listener and read by pull-to-refresh, so a refresh reloads whichever tab is selected.
 * updateTabButtons repaints the buttons to match, and the inner adapter renders rows with a
 * two-digit rank label.
 */
package com.tellerel.core.fragments.live

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.LivePaiHangBean
import com.elvonex.core.requests.LiveRepository
import com.google.android.material.button.MaterialButton
import com.tellerel.core.R
import com.tellerel.core.databinding.FragmentLivePaiHangBinding
import com.tellerel.core.databinding.ItemLivePaihangBinding
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class LivePaiHangFragment : BaseFragment() {
    /**
     * Ranking type sent to loadRank: 1 for btn1 and 2 for btn2.
     */
    private var tabType: Int = 1
    private var page = 1
    private var adapter = LivePaiHangAdapter()
    private var binding: FragmentLivePaiHangBinding? = null
    private var roomId: String = ""

    companion object {
        /**
         * Stores roomId under the "roomid" key that onViewCreated reads back.
         */
        fun create(roomId: String): LivePaiHangFragment {
            val args = Bundle().apply {
                putString("roomid", roomId)
            }
            return LivePaiHangFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLivePaiHangBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the "roomid" argument is missing, so the fragment has to be built
        // through create.
        roomId = arguments?.getString("roomid")!!
        // Paints btn1 as selected to match the default tabType of 1 before any data arrives.
        updateTabButtons(binding?.btn1, binding?.btn2, 0)

        LiveRepository.loadConfigs {
            binding?.let {
                it.include.rev.layoutManager = LinearLayoutManager(requireContext())
                it.include.rev.adapter = adapter
                val refresh = it.include.swipe
                refresh.setOnRefreshListener(RefreshListener {
                    page = 1
                    // Clearing first removes the old rows while the reload is in flight.
                    adapter.setNewInstance(null)
                    LiveRepository.loadRank(tabType, roomId) {
                        adapter.setNewInstance(data)
                        refresh.isRefreshing = false
                    }
                })
                page = 1
                LiveRepository.loadRank(tabType, roomId) {
                    adapter.setNewInstance(data)
                    // The first load also clears the refreshing flag; the tab switch loads below
                    // leave it untouched.
                    refresh.isRefreshing = false
                }
                adapter.setEmptyView(R.layout.empty)
                // The toggle group also reports the previously checked button being unchecked, and
                // the isChecked test ignores that call so each switch loads once.
                it.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                    if (isChecked) {
                        when (checkedId) {
                            R.id.btn1 -> {
                                updateTabButtons(binding?.btn1, binding?.btn2, 0)
                                page = 1
                                tabType = 1
                                adapter.setNewInstance(null)
                                LiveRepository.loadRank(1, roomId) { adapter.setNewInstance(data) }
                            }

                            R.id.btn2 -> {
                                updateTabButtons(binding?.btn1, binding?.btn2, 1)
                                page = 1
                                tabType = 2
                                adapter.setNewInstance(null)
                                LiveRepository.loadRank(2, roomId) { adapter.setNewInstance(data) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * State 0 highlights btn1 in orange with white text and greys btn2; any other value does the
     * reverse.
     */
    fun updateTabButtons(btn1: MaterialButton?, btn2: MaterialButton?, state: Int) {
        when (state) {
            0 -> {
                btn1?.textColor = Color.WHITE
                btn1?.backgroundColor = Color.parseColor("#F77105")
                btn2?.textColor = Color.parseColor("#FF666666")
                btn2?.backgroundColor = Color.WHITE
            }
            else -> {
                btn1?.textColor = Color.parseColor("#FF666666")
                btn1?.backgroundColor = Color.WHITE
                btn2?.textColor = Color.WHITE
                btn2?.backgroundColor = Color.parseColor("#F77105")
            }
        }
    }

    inner class LivePaiHangAdapter :
        BaseQuickAdapter<LivePaiHangBean, BaseDataBindingHolder<ItemLivePaihangBinding>>(R.layout.item_live_paihang) {
        override fun convert(holder: BaseDataBindingHolder<ItemLivePaihangBinding>, item: LivePaiHangBean) {
            holder.dataBinding?.let {
                it.item = item
                // Single-digit ranks get a leading zero
                if (holder.absoluteAdapterPosition < 9) {
                    it.tvSort.text = "0${holder.absoluteAdapterPosition + 1}"
                } else {
                    it.tvSort.text = "${holder.absoluteAdapterPosition + 1}"
                }
            }
        }
    }
}

/*
 * Shows group-chat entries in a list with a LoadSir loading/success overlay and swipe-to-refresh.
 * On create, it binds the layout, attaches the adapter and registers LoadSir over the list, then
 * asks the view model for the groups. Each delivered list replaces the adapter's data and switches
 * the overlay to success. Tapping a row opens that entry's url through NavActions as a type 1 Nav.
 */
package com.tellerel.core.pager.groupchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.TuiQunBean
import com.kingja.loadsir.core.LoadService
import com.tellerel.core.R
import com.tellerel.core.databinding.ActGroupchatBinding
import com.tellerel.core.databinding.ItemGroupchatBinding
import com.tellerel.core.fragments.live.RefreshListener
import com.tellerel.core.pager.groupchat.viewmodel.GroupChatViewModel
import com.tellerel.core.utils.LoadSirUtils
import com.tellerel.core.utils.NavActions
import kotlin.jvm.JvmStatic

class GroupChatActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, GroupChatActivity::class.java))
        }
    }

    private lateinit var binding: ActGroupchatBinding
    private lateinit var loadService: LoadService<Any>
    private val viewModel: GroupChatViewModel by viewModels()
    private val adapter = GroupChatAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_groupchat)

        binding.inrev.rev.adapter = adapter
        // The retry lambda reads loadService only when it runs, after register has returned and
        // the lateinit field is assigned.
        loadService = LoadSirUtils.register(binding.inrev.rev) {
            // 重试
            LoadSirUtils.showLoading(loadService)
        }

        // Inside the callback `this` is the fetched ArrayList, not the activity, so setNewInstance
        // receives the list.
        viewModel.fetchGroupList {
            loadService.showSuccess()
            adapter.setNewInstance(this)
        }

        binding.inrev.swipe.setOnRefreshListener(RefreshListener {
            viewModel.fetchGroupList {
                loadService.showSuccess()
                // The refresh path must also stop the swipe spinner, which the first load never
                // starts.
                binding.inrev.swipe.isRefreshing = false
                adapter.setNewInstance(this)
            }
        })

        binding.back.setOnClickListener {
            finish()
        }
    }

    private inner class GroupChatAdapter :
        BaseQuickAdapter<TuiQunBean, BaseDataBindingHolder<ItemGroupchatBinding>>(R.layout.item_groupchat1) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemGroupchatBinding>,
            item: TuiQunBean
        ) {
            // The safe calls skip both binding and the click listener when the holder has no data
            // binding.
            holder.dataBinding?.item = item
            // The listener is set again on every bind, so a recycled row opens the url of the item
            // it currently shows.
            holder.dataBinding?.root?.setOnClickListener {
                NavActions.open(context, Nav(type = 1, url = item.url))
            }
        }
    }
}

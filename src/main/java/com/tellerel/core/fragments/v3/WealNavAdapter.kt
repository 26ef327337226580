/*
 * Binds Nav entries into a data-bound layout and opens each one on click through openNav, asking
 * for login first only when the entry requires it.
 */
package com.tellerel.core.fragments.v3

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Nav
import com.tellerel.core.databinding.ItemWealTopBinding
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.openNav

class WealNavAdapter(
    layoutResId: Int,
    data: MutableList<Nav>
) :
    BaseQuickAdapter<Nav, BaseDataBindingHolder<ItemWealTopBinding>>(layoutResId, data) {
    override fun convert(holder: BaseDataBindingHolder<ItemWealTopBinding>, item: Nav) {
        holder.dataBinding?.setData(item)
        holder.itemView.setOnClickListener {
            // login == 1 marks an entry that opens only when checkLogin returns true; any other
            // value opens it directly.
            if (item.login == 1) {
                if (context.checkLogin())
                    openNav(context, item)
            } else {
                openNav(context, item)
            }
        }
    }
}

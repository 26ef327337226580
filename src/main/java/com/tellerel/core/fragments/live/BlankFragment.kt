/*
 * Inflates the live room layout and returns its root, adding no behaviour of its own; instances
 * come from the Factory companion.
 */
package com.tellerel.core.fragments.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellerel.core.databinding.FragmentLiveRoomBinding
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment

class BlankFragment : BaseFragment() {
    private var binding: FragmentLiveRoomBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveRoomBinding.inflate(inflater)
        return binding?.root
    }

    companion object Factory {
        /**
         * Attaches an empty arguments Bundle, so arguments is non-null from the start.
         */
        fun create(): BlankFragment {
            val args = Bundle()
            val fragment = BlankFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

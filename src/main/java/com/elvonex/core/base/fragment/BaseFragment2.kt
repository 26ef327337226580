package com.elvonex.core.base.fragment

import androidx.fragment.app.Fragment
import com.kingja.loadsir.core.LoadService

/** The base of the app's fragments. */
open class BaseFragment2 : Fragment() {
    /** The LoadSir pages around the fragment's list, for the fragments that register one. */
    lateinit var loadService: LoadService<Any>
}

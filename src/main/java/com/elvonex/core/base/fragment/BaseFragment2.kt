package com.elvonex.core.base.fragment

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
open class BaseFragment2 : Fragment()

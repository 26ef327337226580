package com.tellerel.core.fragments.weal.third

import com.tellerel.core.R
import com.tellerel.core.fragments.PlainFragment

class ThirdWealTabFragment : PlainFragment(R.string.wealTab3)

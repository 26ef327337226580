package com.tellerel.core.fragments.weal.first

import com.tellerel.core.R
import com.tellerel.core.fragments.PlainFragment

class FirstWealTabFragment : PlainFragment(R.string.wealTab1)

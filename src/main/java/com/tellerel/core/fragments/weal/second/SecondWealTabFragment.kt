package com.tellerel.core.fragments.weal.second

import com.tellerel.core.R
import com.tellerel.core.fragments.PlainFragment

class SecondWealTabFragment : PlainFragment(R.string.wealTab2)

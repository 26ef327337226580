package com.tellerel.core.fragments.tabs

import com.tellerel.core.R
import com.tellerel.core.fragments.PlainFragment

class FourthWealTabFragment : PlainFragment(R.string.wealTab4)

// Stand-in for rvdivider: the scrambled name b.b of builder.XGridBuilder.
package com.littlejerk.rvdivider.b

typealias b = com.littlejerk.rvdivider.builder.XGridBuilder

// Stand-in for goweii Layer: the scrambled name core.g.a of core.anim.AnimStyle.
package per.goweii.layer.core.g

typealias a = per.goweii.layer.core.anim.AnimStyle

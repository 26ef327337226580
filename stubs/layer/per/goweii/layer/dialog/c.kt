// Stand-in for goweii Layer: the scrambled name dialog.c of DialogLayer.
package per.goweii.layer.dialog

typealias c = DialogLayer

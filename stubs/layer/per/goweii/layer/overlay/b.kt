// Stand-in for goweii Layer: the scrambled name overlay.b of OverlayLayer.
package per.goweii.layer.overlay

typealias b = OverlayLayer

// Stand-in for goweii Layer: how a layer comes in and goes out.
package per.goweii.layer.core.anim

enum class AnimStyle {
    BOTTOM
}

// Stand-in for AutoLinkTextView: a link found in the text (c = originalText, e = transformedText).
package io.github.armcha.autolink

class AutoLinkItem internal constructor(private val originalText: String, private val transformedText: String) {
    /** originalText: the text the pattern matched. */
    fun c(): String = originalText

    /** transformedText: the text shown in its place. */
    fun e(): String = transformedText
}

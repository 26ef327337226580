// Stand-in for AutoLinkTextView: a link found in the text.
package io.github.armcha.autolink

/** [originalText] is the text the pattern matched, [transformedText] the text shown in its place. */
class AutoLinkItem internal constructor(val originalText: String, val transformedText: String)

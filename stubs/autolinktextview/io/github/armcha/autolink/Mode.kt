// Stand-in for AutoLinkTextView: the kinds of link it finds (URLs).
package io.github.armcha.autolink

import java.util.regex.Pattern

abstract class Mode internal constructor(internal val pattern: Pattern)

/** http, https and ftp URLs of ASCII characters, without trailing punctuation. */
object MODE_URL : Mode(Pattern.compile("(?:https?|ftp)://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*[A-Za-z0-9\\-_~/#=&%+]"))

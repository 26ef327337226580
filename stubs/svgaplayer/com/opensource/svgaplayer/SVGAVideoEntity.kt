// Stand-in for SVGAPlayer: a fetched animation file (its source and bytes), not decoded.
package com.opensource.svgaplayer

import java.net.URL

class SVGAVideoEntity internal constructor(val source: URL, internal val bytes: ByteArray)

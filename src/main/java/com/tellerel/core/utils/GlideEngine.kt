package com.tellerel.core.utils

import com.huantansheng.easyphotos.engine.ImageEngine

/** The photo picker's image loader; the picker stand-in shows no images, so it asks nothing of it. */
object GlideEngine : ImageEngine

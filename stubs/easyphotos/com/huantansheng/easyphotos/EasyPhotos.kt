// Stand-in for EasyPhotos: opens the (stand-in) album picker.
package com.huantansheng.easyphotos

import android.app.Activity
import com.huantansheng.easyphotos.builder.AlbumBuilder
import com.huantansheng.easyphotos.engine.ImageEngine

object EasyPhotos {
    /** The camera entry and width option belong to the real picker's screens, which the stand-in has none of. */
    @JvmStatic
    fun createAlbum(activity: Activity, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): AlbumBuilder =
        AlbumBuilder(activity)
}

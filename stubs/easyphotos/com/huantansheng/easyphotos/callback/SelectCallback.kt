// Stand-in for EasyPhotos: receives the picked photos, or the cancel.
package com.huantansheng.easyphotos.callback

import com.huantansheng.easyphotos.models.album.entity.Photo

abstract class SelectCallback {
    abstract fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean)
    abstract fun onCancel()
}

// Stand-in for EasyPhotos: a picked photo or video file.
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri

class Photo(val name: String, val uri: Uri, val path: String, val type: String)

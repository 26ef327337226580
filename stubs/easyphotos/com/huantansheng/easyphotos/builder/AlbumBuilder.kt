// Stand-in for EasyPhotos: the device's photo picker, answering with the files of the app's pictures folder instead of a picking screen.
package com.huantansheng.easyphotos.builder

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File

/**
 * The photos "picked" are the images already selected that still exist, then the other images of
 * getExternalFilesDir(DIRECTORY_PICTURES) by name, up to the picture count. With no image and
 * videos allowed (setVideo(true)), it is the selected and the folder's videos up to the video
 * count. Nothing to pick is a cancel.
 */
class AlbumBuilder internal constructor(private val activity: Activity) {
    private var videoCount = 0
    private var pictureCount = 1
    private var showVideo = false
    private val selected = ArrayList<Photo>()

    /** Either up to [videoCount] videos or up to [pictureCount] pictures ([singleType] is how the stand-in always picks). */
    fun complexSelector(singleType: Boolean, videoCount: Int, pictureCount: Int): AlbumBuilder = apply {
        this.videoCount = videoCount
        this.pictureCount = pictureCount
    }

    fun setSelectedPhotos(photos: ArrayList<Photo>): AlbumBuilder = apply {
        selected.clear()
        selected.addAll(photos)
    }

    fun setVideo(showVideo: Boolean): AlbumBuilder = apply { this.showVideo = showVideo }

    /** The puzzle menu is part of the real picker's screen. */
    fun setPuzzleMenu(showPuzzleMenu: Boolean): AlbumBuilder = this

    fun start(callback: SelectCallback) {
        val files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.listFiles()?.filter { it.isFile }?.sortedBy { it.name }.orEmpty()
        val images = files.filter { it.extension.lowercase() in IMAGE_EXTENSIONS }.map { photo(it, "image") }
        val videos = files.filter { it.extension.lowercase() in VIDEO_EXTENSIONS }.map { photo(it, "video") }
        val kept = selected.filter { File(it.path).isFile }
        var picked = (kept + images).filter { it.type.startsWith("image") }.distinctBy { it.path }.take(pictureCount)
        if (picked.isEmpty() && showVideo) {
            picked = (kept + videos).filter { it.type.startsWith("video") }.distinctBy { it.path }.take(videoCount)
        }
        Handler(Looper.getMainLooper()).post {
            if (picked.isEmpty()) callback.onCancel() else callback.onResult(ArrayList(picked), false)
        }
    }

    private fun photo(file: File, kind: String) =
        Photo(file.name, Uri.fromFile(file), file.path, "$kind/${file.extension.lowercase()}")

    private companion object {
        val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        val VIDEO_EXTENSIONS = setOf("mp4", "3gp", "webm", "mkv")
    }
}

/*
 * Robolectric tests of the post publishing screen of community 1. open starts the screen from a
 * host activity and writes the requested number of two-byte files into the app's external pictures
 * folder. pick taps the add tile; afterwards the grid holds the folder's pictures up to nine, with
 * the add tile last while there is room. The tests check that title and content are required, and
 * that submitting uploads the photos and then stores the post with their URLs. They also check
 * that failed uploads still let the post through without images, and that deleting a photo frees a
 * cell.
 */
package com.tellerel.core.pager.community

import android.os.Environment
import android.view.View
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.CommunityPingLunBinding
import com.tellerel.core.pager.community.adapter.PhotoAdapter
import com.tellerel.core.startServer
import com.tellerel.core.utils.openQuanzi
import java.io.File
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommunityPingLunActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        UserSession.setUserId("1")
        // The community's only category, 全部, has type 0.
        server = startServer("""{"communities":[{"id":"1","name":"星海","fenlei":[{"name":"全部","type":0}]}]}""")
    }

    @After
    fun tearDown() = server.stop()

    /** The publish screen of community 1, with [photos] pictures on the device. */
    private fun open(photos: Int): Pair<CommunityPingLunActivity, CommunityPingLunBinding> {
        val from = host()
        CommunityPingLunActivity.start(from, "1")
        val activity = started(from, CommunityPingLunActivity::class.java)
        val folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        (1..photos).forEach { File(folder, "p$it.png").writeBytes(byteArrayOf(it.toByte(), 7)) }
        return activity to activity.contentBinding()
    }

    /**
     * One flag per grid cell; true marks the add tile.
     */
    private fun CommunityPingLunBinding.cells() = (rev.adapter as PhotoAdapter).data.map { it.isAdd }

    /** Taps the add tile, the last cell. */
    private fun CommunityPingLunBinding.pick() {
        rev.row(cells().size - 1).findViewById<View>(R.id.img).performClick()
        settle()
    }

    @Test
    fun publishUploadsThePhotosThenThePostWhichShowsInItsCommunity() {
        val (activity, b) = open(3)
        b.edtTitle.setText("新帖子")
        b.edtContext.setText("第一行")
        b.tag2.performClick()
        // Tapping tag2 sets the post type to 4, the value the stored post carries.
        assertEquals(4, b.tagType)
        b.pick()
        assertEquals(listOf(false, false, false, true), b.cells())
        b.submit.performClick()
        settle { activity.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        val post = server.items("community_posts").single()
        assertEquals(listOf("新帖子", "第一行", "4"), listOf(post.text("title"), post.text("content"), post.text("type")))
        // Downloads every stored image URL from the server and keeps the bytes.
        val served = post.getAsJsonArray("image").map { url ->
            OkHttpClient().newCall(Request.Builder().url(url.asString).build()).execute().use { it.body!!.bytes().toList() }
        }
        // Sorted by the first byte because the upload order is not fixed; the result must be
        // exactly files 1 to 3.
        assertEquals((1..3).map { listOf(it.toByte(), 7.toByte()) }, served.sortedBy { it[0] })

        val from = host()
        // Opens community 1 through the app's own helper, then waits for the new title anywhere in
        // that screen.
        openQuanzi(from, "1")
        val community = started(from, CommunityActivity::class.java)
        settle { "新帖子" in texts(community.window.decorView) }
    }

    @Test
    fun whenEveryUploadFailsThePostIsSentWithoutImages() {
        // Every request to the upload route answers with a failure message.
        server.route("upload", "file") { server.fail("上传失败") }
        val (activity, b) = open(2)
        b.edtTitle.setText("无图")
        b.edtContext.setText("内容")
        b.pick()
        b.submit.performClick()
        settle { activity.isFinishing }
        // The post is still stored, with an empty image array.
        assertEquals(0, server.items("community_posts").single().getAsJsonArray("image").size())
    }

    @Test
    fun titleAndContentAreRequired() {
        // With no pictures, each tap toasts the first missing field, title before content, and
        // nothing reaches the server.
        val (_, b) = open(0)
        b.submit.performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        b.edtTitle.setText("标题")
        b.submit.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        settle()
        assertTrue(server.items("community_posts").isEmpty())
    }

    @Test
    fun nineFillTheGridADeleteBringsTheAddTileBackAndAllEightUpload() {
        val (activity, b) = open(10)
        b.pick()
        // Ten pictures fill all nine cells, leaving no add tile.
        assertEquals(List(9) { false }, b.cells())
        b.rev.row(0).findViewById<View>(R.id.delect).performClick()
        settle()
        // Deleting the first photo leaves eight, and the add tile comes back last.
        assertEquals(List(8) { false } + true, b.cells())

        b.edtTitle.setText("八张图")
        b.edtContext.setText("内容")
        b.submit.performClick()
        settle { activity.isFinishing }
        assertEquals(8, server.items("community_posts").single().getAsJsonArray("image").size())
    }
}

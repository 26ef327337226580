/*
 * Robolectric tests of the group chat list screen. Two tests serve a one-group document from the
 * local server. The first checks that a loading page showed before the list, and that tapping the
 * row opens BrowserActivity with the server URL joined to the group's relative url. The second
 * adds a group on the server, calls the refresh listener and waits for two rows. A third test
 * answers every request from a bare JDK HttpServer with code 0 and a message, and waits for that
 * message as a toast.
 */
package com.tellerel.core.pager.groupchat

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvonex.core.config.AppConstants
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.contentBinding
import com.tellerel.core.databinding.ActGroupchatBinding
import com.tellerel.core.idleUntil
import com.tellerel.core.startServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {
    /**
     * The url is relative; the opened page shows the app prefixing it with the server address and
     * a slash.
     */
    private val groups = """{"groups": [{"id": "1", "name": "新手交流群", "desc": "互相帮助", "url": "?ct=page&ac=group&id=1"}]}"""

    @Test
    fun showsLoadingThenTheGroupsAndATapOpensTheGroupPage() {
        val server = startServer(groups)
        val activity = Robolectric.buildActivity(GroupChatActivity::class.java).setup().get()
        val b = activity.contentBinding<ActGroupchatBinding>()
        idleUntil { b.inrev.rev.adapter!!.itemCount == 1 }
        // LoadSir showed its loading page in the list's place, and the list once it loaded.
        val pages = b.inrev.rev.parent as android.view.ViewGroup
        // The list's parent must hold exactly one other child, the loading page; single fails if
        // there is none or more than one.
        val loading = (0 until pages.childCount).map { pages.getChildAt(it) }.single { it !== b.inrev.rev }
        // Child 1 of the loading page is its TextView.
        assertEquals("加载中…", (loading as android.view.ViewGroup).getChildAt(1).let { (it as android.widget.TextView).text })
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, b.inrev.rev.visibility)
        // measure(0, 0) passes UNSPECIFIED specs. Together with the layout that follows, this
        // makes RecyclerView create the row's view holder, so position 0 can be found and clicked.
        b.inrev.rev.measure(0, 0)
        b.inrev.rev.layout(0, 0, 1080, 1920)
        b.inrev.rev.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals(server.url + "/?ct=page&ac=group&id=1", page.getStringExtra(AppConstants.URL))
        server.stop()
    }

    @Test
    fun pullToRefreshShowsAGroupAddedMeanwhile() {
        val server = startServer(groups)
        val activity = Robolectric.buildActivity(GroupChatActivity::class.java).setup().get()
        val b = activity.contentBinding<ActGroupchatBinding>()
        idleUntil { b.inrev.rev.adapter!!.itemCount == 1 }
        // Changes the list the server serves, so the next request returns both groups.
        server.list("groups").add(JsonParser.parseString("""{"id": "2", "name": "攻略群", "url": "?ct=page&ac=group&id=2"}"""))
        b.inrev.swipe.isRefreshing = true
        // No gesture is simulated; the private listener is called through reflection, as a pull
        // would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(b.inrev.swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { b.inrev.rev.adapter!!.itemCount == 2 }
        // Refreshing was set to true beforehand, so this shows the screen cleared it after the
        // reload.
        assertEquals(false, b.inrev.swipe.isRefreshing)
        server.stop()
    }

    @Test
    fun aReplyWithAnotherCodeShowsTheServersMessage() {
        // Port 0 lets the system choose a free port.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            val body = """{"code": 0, "message": "群聊维护中", "data": null}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        // The test relies on the app building its requests on this property, so they reach the
        // bare server.
        System.setProperty("tellerel.baseUrl", "http://127.0.0.1:${http.address.port}")
        Robolectric.buildActivity(GroupChatActivity::class.java).setup()
        // A reply with code 0 and null data leads to a toast carrying the reply's message.
        idleUntil { ShadowToast.getTextOfLatestToast() == "群聊维护中" }
        http.stop(0)
    }
}

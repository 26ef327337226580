package com.tellerel.core.pager.community

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.tellerel.core.idleUntil
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A plain activity from which the app's screens are started. */
internal fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** Sets up the [type] screen that [from] started last, as the app would show it. */
internal fun <T : Activity> started(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Runs the main looper (with its clock, for layouts) until [done] holds. */
internal fun settle(done: () -> Boolean = { true }) =
    idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/** The texts of the TextViews shown in [view]. */
internal fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The row [position] of the list, scrolled into view. */
internal fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    settle { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Scrolls to the end of the list, where the next page loads. */
internal fun RecyclerView.toEnd() = row(adapter!!.itemCount - 1)

/** Pulls the list down to refresh it. */
internal fun SwipeRefreshLayout.pull() {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Types [text] into the input dialog shown last, and sends it. */
internal fun sendInDialog(text: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.findViewById<EditText>(android.R.id.edit)!!.setText(text)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    settle()
}

/** Taps [id] in the dialog shown last. */
internal fun tapInDialog(id: Int) {
    ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    settle()
}

internal fun LocalServer.items(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

internal fun JsonObject.text(key: String) = get(key).asString

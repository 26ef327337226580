/*
 * Calls three static BindingAdapters methods directly on plain views made from the Robolectric
 * application, with no layout or data binding involved. Each test checks one rule. The first is
 * which part of a tagged text is enlarged. The second is how a nullable Boolean picks a
 * background. The third is how a protocol-relative image url is completed before Glide loads it.
 */
package com.tellerel.core.binding

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {
    private val context = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun textSpanEnlargesOnlyTheTextAfterTheTag() {
        val view = TextView(context)
        // The tag 热 goes before abc, giving 热abc. The single RelativeSizeSpan runs from 1 to 4,
        // exactly over abc.
        BindingAdapters.setTextSpan(view, "abc", "热")
        val text = view.text as Spanned
        assertEquals("热abc", text.toString())
        val span = text.getSpans(0, text.length, RelativeSizeSpan::class.java).single()
        assertEquals(1, text.getSpanStart(span))
        assertEquals(4, text.getSpanEnd(span))
    }

    @Test
    fun checkBackGroundSwitchesOnTrueAndFalseAndKeepsItOnNull() {
        val view = View(context)
        // A null value leaves the background unset. true and false then pick the two drawables by
        // resource id.
        BindingAdapters.setCheckBackGround(view, null)
        assertNull(view.background)
        BindingAdapters.setCheckBackGround(view, true)
        assertEquals(R.drawable.item_back_recover, shadowOf(view.background).createdFromResId)
        BindingAdapters.setCheckBackGround(view, false)
        assertEquals(R.drawable.item_back_recover_nocheck, shadowOf(view.background).createdFromResId)
    }

    @Test
    fun imageUrlAddsTheSchemeToAProtocolRelativeUrl() {
        val view = ImageView(context)
        BindingAdapters.loadImage(view, "//127.0.0.1/a.png")
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        assertTrue(request, request.contains("model=http://127.0.0.1/a.png"))
    }
}

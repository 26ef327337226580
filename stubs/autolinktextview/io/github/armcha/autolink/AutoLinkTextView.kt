// Stand-in for AutoLinkTextView: a TextView that makes the matches of its modes clickable links, shown through its URL transformations.
package io.github.armcha.autolink

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class AutoLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private val modes = ArrayList<Mode>()
    private val urlTransformations = HashMap<String, String>()
    private var urlModeColor = Color.BLUE
    private var onClick: ((AutoLinkItem) -> Unit)? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun addAutoLinkMode(vararg modes: Mode) {
        this.modes.addAll(modes)
    }

    /** Each URL equal to a pair's first text is shown as the pair's second text. */
    fun addUrlTransformations(vararg transformations: Pair<String, String>) {
        urlTransformations.putAll(transformations)
    }

    fun setUrlModeColor(color: Int) {
        urlModeColor = color
    }

    fun onAutoLinkClick(listener: (AutoLinkItem) -> Unit) {
        onClick = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        @Suppress("SENSELESS_COMPARISON") // null while TextView's constructor sets the first text
        if (modes == null || modes.isEmpty() || text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        val plain = text.toString()
        val links = modes.flatMap { mode ->
            val matcher = mode.pattern.matcher(plain)
            generateSequence { if (matcher.find()) matcher.start() to matcher.end() else null }.toList()
        }.sortedBy { it.first }
        val out = SpannableStringBuilder()
        var last = 0
        for ((start, end) in links) {
            if (start < last) continue
            out.append(plain, last, start)
            val original = plain.substring(start, end)
            val item = AutoLinkItem(original, urlTransformations[original] ?: original)
            val spanStart = out.length
            out.append(item.transformedText)
            out.setSpan(LinkSpan(item), spanStart, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            last = end
        }
        out.append(plain, last, plain.length)
        super.setText(out, BufferType.SPANNABLE)
    }

    private inner class LinkSpan(private val item: AutoLinkItem) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick?.invoke(item)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = urlModeColor
            ds.isUnderlineText = false
        }
    }
}

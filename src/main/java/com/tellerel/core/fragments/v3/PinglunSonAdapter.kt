/*
 * Builds each reply row as one clickable line: the writer's name, then 回复 and the replied-to name
 * when there is one, then a colon and the text. Both names get a ClickableSpan that draws them
 * bold in font_33 with no underline. LinkMovementMethod is set on the TextView so that those spans
 * receive touches.
 */
package com.tellerel.core.fragments.v3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/**
 * Binds reply rows under one comment: [name] is the comment's writer, [parentId] its id.
 */
class PinglunSonAdapter(replies: ArrayList<Pinglun.PingLunSon>?, var name: String?, var parentId: String?, var comment: Pinglun?):
    BaseQuickAdapter<Pinglun.PingLunSon, BaseViewHolder>(
    R.layout.item_pinglun,replies
) {
    override fun convert(helper: BaseViewHolder, item: Pinglun.PingLunSon) {
        // The line takes one of three forms. If the writer and the replied-to name are equal, it
        // gives "user:content". If the replied-to name is non-empty and is not the text "null", it
        // gives "user回复other:content". Anything else falls back to "user:content".
        val commentContent =
            if (TextUtils.equals(item.user_name, item.beihuifu_user_name)) item.user_name + ":" + item.content
            else if (!TextUtils.isEmpty(item.beihuifu_user_name) && !TextUtils.equals("null", item.beihuifu_user_name)) item.user_name+"回复"+item.beihuifu_user_name + ":" + item.content
            else item.user_name + ":" + item.content
        val builder = SpannableStringBuilder(commentContent)
        //评论者名称点击
        val nameSpan = object: ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.resources.getColor(R.color.font_33)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

            }
        }

        //被回复人名称点击
        val replySpan = object: ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.resources.getColor(R.color.font_33)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

            }
        }

        //添加评论者名称点击
        builder.setSpan(nameSpan, 0, item.user_name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        //添加被回复人名称点击
        item.beihuifu_user_name?.let {
            // The span is applied only when the content really holds the 回复 form, and never when
            // the replied-to name equals [name]. The start skips the writer's name plus the two
            // characters of 回复: for user_name "Ann" (length 3), the other name starts at 3 + 2 =
            // 5.
            if (it.isNotEmpty() && item.beihuifu_user_name != name
                && !TextUtils.equals(item.user_name, it) && !TextUtils.equals("null", it))
                builder.setSpan(
                    replySpan,
                    item.user_name.length+2,
                    item.user_name.length+2+it.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
        }

        helper.getView<TextView>(R.id.tvPingLun).run {
            text = builder
            movementMethod=
                LinkMovementMethod.getInstance()
        }
    }

}

package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/** A game comment's page, started with the comment as extra "data". */
class CommentDetailActivity : PlainActivity(R.string.commentDetail) {
    companion object {
        @JvmStatic
        fun start(context: Context, pinglun: Pinglun?) {
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("data", pinglun))
        }
    }
}

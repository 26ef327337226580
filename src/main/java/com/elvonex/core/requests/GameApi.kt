/*
 * Holds the game detail, rank and comment requests, each a signed post. Requests keyed by gid send
 * UserSession.gameId(), so that game must be chosen first. Detail and rank-sort replies go through
 * answer to a GameDetailListener. The rest go to plain callbacks that run only on code 1 and
 * otherwise show the server's message.
 */
package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.beans.Sort
import com.elvonex.core.config.UserSession
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.listeners.GameDetailListener
import com.elvonex.core.vip.ResponseParser

/** The game's requests; those without a game id are about the game GameDetailActivity1 shows (UserSession.gameId()). */
object GameApi {
    /**
     * Passes data to success only when the code is 1 and the data is non-null. A code-1 reply
     * without data goes to error, with an empty string if the message is null.
     */
    private fun <T> answer(listener: GameDetailListener, response: Code<T>) {
        val data = response.data
        if (response.code == 1 && data != null) listener.success(data) else listener.error(response.message ?: "")
    }

    /**
     * success receives a GameBottomDetail typed as Any, so the listener has to cast bean back.
     */
    fun loadDetail(listener: GameDetailListener) =
        signedPost(ApiUrls.gameDetailUrl(), object : ResponseParser<Code<GameBottomDetail>>(Code::class.java) {},
            "gid" to UserSession.gameId()) { answer(listener, it) }

    /** The detail as the older detail page reads it. */
    fun getGameDetail(listener: GameDetailListener) =
        signedPost(ApiUrls.gameInfoUrl(), object : ResponseParser<Code<GameDetail>>(Code::class.java) {},
            "gid" to UserSession.gameId()) { answer(listener, it) }

    /**
     * Unlike getRankGames, a code-1 reply without data passes null to the callback rather than an
     * empty list.
     */
    fun fetchComments(callback: (ArrayList<Pinglun>?) -> Unit) =
        signedPost(ApiUrls.gameCommentsUrl(), object : ResponseParser<Code<ArrayList<Pinglun>>>(Code::class.java) {},
            "gid" to UserSession.gameId()) { if (it.code == 1) callback(it.data) else ToastUtils.showToast(it.message) }

    /** Likes the comment [id], or takes the like back. */
    fun likeComment(id: String, callback: (Any?) -> Unit) =
        signedPost(ApiUrls.commentZanUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {},
            "id" to id) { if (it.code == 1) callback(it.data) else ToastUtils.showToast(it.message) }

    /**
     * Sends no fields beyond uid, time and sign; success receives an ArrayList of Sort.
     */
    fun getRankSort(listener: GameDetailListener) =
        signedPost(ApiUrls.rankSortUrl(), object : ResponseParser<Code<ArrayList<Sort>>>(Code::class.java) {}) { answer(listener, it) }

    /** The games of rank [type] (0 hot, 1 new) in sort [sortId], best first. */
    fun getRankGames(sortId: Int, type: Int, callback: (ArrayList<Game1>) -> Unit) =
        signedPost(ApiUrls.rankListUrl(), object : ResponseParser<Code<ArrayList<Game1>>>(Code::class.java) {},
            "sort" to sortId, "type" to type) { if (it.code == 1) callback(it.data ?: arrayListOf()) else ToastUtils.showToast(it.message) }
}

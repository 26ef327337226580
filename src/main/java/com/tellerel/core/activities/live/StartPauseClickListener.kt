/*
 * Toggles playback when the start button is tapped, based on the player's current state. Playing
 * pauses, paused resumes, and every other state runs the start logic again.
 */
package com.tellerel.core.activities.live

import android.view.View
import com.tellerel.core.utils.SampleLiveVideo
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

internal class StartPauseClickListener(val video: SampleLiveVideo) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (video.currentState) {
            GSYVideoView.CURRENT_STATE_PLAYING ->
                video.onVideoPause()

            GSYVideoView.CURRENT_STATE_PAUSE ->
                video.onVideoResume(false)
            else -> {
                video.startPlayLogic()
            }
        }
    }
}

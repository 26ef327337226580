/*
 * Handles the fullscreen button by first showing the player's back button and then opening the
 * player in a fullscreen window.
 */
package com.tellerel.core.activities.live

import android.view.View
import com.tellerel.core.utils.SampleLiveVideo

internal class FullscreenClickListener(val video: SampleLiveVideo) : View.OnClickListener {
    override fun onClick(v: View?) {
        video.backButton.visibility = View.VISIBLE
        video.startWindowFullscreen(video.context, true, true)
    }
}

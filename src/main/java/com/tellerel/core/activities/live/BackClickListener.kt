/*
 * Handles a tap on the player's back button. In fullscreen it only leaves the fullscreen window;
 * otherwise it asks the activity to leave the room.
 */
package com.tellerel.core.activities.live

import android.view.View
import com.tellerel.core.databinding.ActivityLiveBinding
import com.tellerel.core.utils.SampleLiveVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager

internal class BackClickListener(val video: SampleLiveVideo, val activity: LiveActivity, val binding: ActivityLiveBinding) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (binding.video.isIfCurrentIsFullscreen) GSYVideoManager.backFromWindowFull(video.context)
        else activity.exitRoom()
    }
}

/*
 * Starts MainActivity through its Robolectric lifecycle and checks that its bottom navigation view
 * is in the layout.
 */
package com.tellerel.core

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tellerel.core.activities.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsWithItsBottomNavigation() {
        // setup() drives the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<BottomNavigationView>(R.id.navigation))
    }
}

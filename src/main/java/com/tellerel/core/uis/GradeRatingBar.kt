package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** Small stars showing a grade of 0 to 5. */
class GradeRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {
    fun setGrade(grade: Float) {
        rating = grade
    }
}

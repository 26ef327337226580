package com.tellerel.core.uis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Small stars showing a grade of 0 to 5. Written in Java so that Kotlin callers can set the grade
 * both with setGrade and as the property grade.
 */
public class GradeRatingBar extends AppCompatRatingBar {
    public GradeRatingBar(Context context) {
        this(context, null);
    }

    public GradeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public float getGrade() {
        return getRating();
    }

    public void setGrade(float grade) {
        setRating(grade);
    }
}

package com.tellerel.core.uis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A game's score shown as stars: the grade is the score out of 5 stars, as text ("4.5"). Written in
 * Java so that callers can set it both as the property grade and with setGrade.
 */
public class GradeView extends AppCompatRatingBar {
    private String grade;

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
        float score = 0f;
        try {
            if (grade != null) score = Float.parseFloat(grade);
        } catch (NumberFormatException ignored) {
        }
        setRating(score);
    }
}

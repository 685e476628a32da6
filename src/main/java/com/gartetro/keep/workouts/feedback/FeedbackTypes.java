/*
 * Accepts only the three category strings the wrapper can build views for; null gives false.
 */
package com.gartetro.keep.workouts.feedback;

public class FeedbackTypes {
    public static boolean isValidType(String category) {
        return "slider".equals(category) || "pictureWords".equals(category) || "words".equals(category);
    }
}

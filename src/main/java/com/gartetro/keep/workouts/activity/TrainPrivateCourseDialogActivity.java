/*
 * Shows a small dialog-style screen with a course picture and name taken from a DailyWorkout.
 * start copies the workout's picture and name into intent extras. onCreate reads them back and
 * refreshContent binds them to the views. A missing picture falls back to a placeholder drawable,
 * and a missing name shows as empty text. Closing runs no transition animation.
 */
package com.gartetro.keep.workouts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.OfflineType;
import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.featurebase.R;

public class TrainPrivateCourseDialogActivity extends Activity {

    private TextView     courseNameView;

    private KeepImageView courseImage;

    private String        pictureUrl;

    private String        courseName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_course_dialog);

        courseImage = (KeepImageView) findViewById(R.id.course_image);
        courseNameView = (TextView) findViewById(R.id.course_name);

        Intent data = getIntent();
        pictureUrl = data.getStringExtra("picture");

        courseName = getIntent().getStringExtra("course_name");
        refreshContent();

    }

    /**
     * When dailyWorkout is null no extras are added, so the screen opens with the placeholder
     * image and an empty name.
     */
    public static void start(final Context context, final DailyWorkout dailyWorkout) {
        Intent intent = new Intent(context, TrainPrivateCourseDialogActivity.class);
        if (dailyWorkout != null) {
            // The picture extra is only written when non-empty, so pictureUrl is null exactly when
            // there was no usable picture.
            if (!TextUtils.isEmpty(dailyWorkout.getPicture())) {
                intent.putExtra("picture", dailyWorkout.getPicture());

            }
            intent.putExtra("course_name", dailyWorkout.getName());
        }

        context.startActivity(intent);
    }

    private void refreshContent() {
        // A null or empty name becomes "" rather than being passed through.
        courseNameView.setText(TextUtils.isEmpty(courseName) ? "" : courseName);
        if (pictureUrl != null) {
            // The same placeholder is shown while the remote image loads, matching the no-picture
            // branch below.
            ImageOptions option = new ImageOptions().setOfflineType(OfflineType.TRAIN).setPlaceholderRes(R.drawable.placeholder292_292);
            courseImage.loadUrlWithOptions(pictureUrl, option);
        } else {
            courseImage.setImageResource(R.drawable.placeholder292_292);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both enter and exit animations are zero, so the dialog closes without a transition.
        overridePendingTransition(0, 0);
    }
}

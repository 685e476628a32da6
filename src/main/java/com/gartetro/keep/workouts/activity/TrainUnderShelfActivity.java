/*
 * Tells the user that a training collection has been taken off the shelf, naming it in a formatted
 * message. start passes four extras and launches for a result with request code 100. Every close
 * goes through finish(), which reports RESULT_OK. When the user has neither joined nor come from
 * the schedule, a plain layout is shown and back closes it. Otherwise a layout with a finish
 * button is shown and outside touches and back are ignored. There the button either just closes
 * (from schedule) or first sends a quit-collection request.
 */
package com.gartetro.keep.workouts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.utils.ActivityLauncher;

public class TrainUnderShelfActivity extends Activity {

    private String trainId;
    private boolean joined;
    private boolean fromSchedule;

    public static void start(final Activity activity, final boolean joined, final String id, final String trainName, final boolean fromSchedule) {
        Bundle data = new Bundle();
        data.putBoolean("has_join", joined);
        data.putString("train_name", trainName);
        data.putString("id", id);
        data.putBoolean("is_from_schedule", fromSchedule);
        // Request code 100 lets the caller match the RESULT_OK sent back by finish().
        ActivityLauncher.startActivityForResult(activity, TrainUnderShelfActivity.class, data, 100);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        joined = data.getBoolean("has_join");
        fromSchedule = data.getBoolean("is_from_schedule");

        // The plain notice applies only when both flags are false; either flag switches to the
        // layout with a finish button.
        if (!joined && !fromSchedule) {
            setContentView(R.layout.activity_train_under_shelf);
        } else {
            setContentView(R.layout.activity_train_under_shelf_with_quit_button);
            bindFinishButton();
            // With the button layout the user must tap the button; touching outside does not
            // dismiss it.
            setFinishOnTouchOutside(false);
            TextView buttonText = (TextView) findViewById(R.id.finish_button);
            // The button text is set in code, overriding whatever the layout declares.
            buttonText.setText(ResourceHelper.getString2(R.string.intl_guide_stop_course));
        }

        trainId = data.getString("id");

        String trainName = data.getString("train_name");

        TextView unShelfText = (TextView) findViewById(R.id.under_shelf_txt);
        unShelfText.setText(ResourceHelper.getFormattedString(R.string.intl_collection_unself, trainName));
    }

    private void bindFinishButton() {
        findViewById(R.id.finish_button)
                .setOnClickListener(v -> onFinishButtonClick(v));
    }

    private void onFinishButtonClick(final View view) {
        // From the schedule the page just closes; otherwise the user leaves the collection on the
        // server before it closes.
        if (fromSchedule) {
            exitPage();
        } else {
            quitCollection(trainId);
        }
    }

    // The page closes whether the quit request succeeds or fails
    private void quitCollection(final String id) {
        ApiClient.ApiProvider.getTrainingService()
                .quitTrainCollection(id)
                .enqueue(new KeepCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(final CommonResponse result) {
                        exitPage();
                    }

                    @Override
                    public void onErrorCode(final int statusCode) {
                        exitPage();
                    }
                });
    }

    private void exitPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In the button layout back is swallowed entirely, so the finish button is the only way
        // out.
        if (!joined && !fromSchedule) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Set before super.finish() so the result is delivered on every exit path, including after
        // a failed quit request.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, 0);
    }
}

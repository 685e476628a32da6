/*
 * Shows a question and one option view per answer option, laid out side by side in a container,
 * each wired to the owner's answer listener. In default mode each option gets one of five mood
 * icons by position and is bound through bindPicture; otherwise it is bound through bindOption
 * with the entity's own data.
 */
package com.gartetro.keep.workouts.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.featurebase.R;

public class TrainFeedBackPictureWordsItem extends BaseFeedBackControlItem {

  private TextView questionText;
  private LinearLayout optionContainer;

  private SparseIntArray moodIcons = new SparseIntArray();
  private boolean defaultMode;

  public TrainFeedBackPictureWordsItem(Context context) {
    this(context, null);
  }

  public TrainFeedBackPictureWordsItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TrainFeedBackPictureWordsItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.item_feedback_picture_words, this);
    bindViews();
  }

  private void bindViews() {
    questionText = (TextView) findViewById(R.id.text_question);
    optionContainer = (LinearLayout) findViewById(R.id.layout_option_container);
  }

  @Override
  public void setData(FeedbackControlEntity entity) {
    questionText.setText(entity.getQuestion());
    // defaultMode is read here, so setDefault must be called before setData to take effect.
    if (defaultMode) {
      moodIcons.put(0, R.drawable.icon_high_light_mood_1);
      moodIcons.put(1, R.drawable.icon_high_light_mood_2);
      moodIcons.put(2, R.drawable.icon_high_light_mood_3);
      moodIcons.put(3, R.drawable.icon_high_light_mood_4);
      moodIcons.put(4, R.drawable.icon_high_light_mood_5);
    }
    for (int i = 0; i < entity.getOptions().size(); i++) {
      FeedbackOptionView view = new FeedbackOptionView(getContext());
      // Weight 1 gives every option an equal share.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.weight = 1;
      // The listener is read from the base class at this point, so it must be set before setData.
      view.setListener(selectCallback);
      view.setWordsItem(this);
      if (defaultMode) {
        // SparseIntArray returns 0 for a missing key, so options past the fifth get icon 0.
        view.bindPicture(entity, entity.getOptions().get(i), moodIcons.get(i));
      } else {
        view.bindOption(entity, entity.getOptions().get(i));
      }
      optionContainer.addView(view, params);
    }
  }

  public void setDefault(boolean b) {
    this.defaultMode = b;
  }
}

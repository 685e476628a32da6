/*
 * Shows a question above a vertical list with one row per option. Tapping a row blocks further
 * touches on the whole question, reveals the row's selected icon and plays a 200 ms animation. It
 * fades and shrinks the unselected icon while the selected one fades in and scales past full size
 * and back. Only when that animation ends is the answer, with the question's id and text and the
 * option's id and title, sent to the listener the question was given.
 */
package com.gartetro.keep.workouts.feedback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.featurebase.R;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedBackWordsItem extends BaseFeedBackControlItem {

    private TextView questionText;
    private RecyclerView wordsList;

    public TrainFeedBackWordsItem(Context context) {
        this(context, null);
    }

    public TrainFeedBackWordsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainFeedBackWordsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_feed_back_words, this);
        bindViews();
    }

    private void bindViews() {
        questionText = (TextView) findViewById(R.id.text_question);
        wordsList = (RecyclerView) findViewById(R.id.recycler_view_feed_back_words);
    }

    @Override
    public void setData(FeedbackControlEntity entity) {
        questionText.setText(entity.getQuestion());
        // A fresh layout manager and adapter on each call replace whatever list was shown before.
        wordsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // selectCallback is captured here, so it must be set before setData; a later setter call
        // does not reach the rows.
        wordsList.setAdapter(new WordsAdapter(entity.getOptions(), entity, selectCallback));
    }

    /**
     * Holds the options, their question and the listener, and passes the question's id and text
     * into each row as it binds.
     */
    class WordsAdapter extends RecyclerView.Adapter {

        private List<FeedbackControlEntity.Option> options;
        private FeedbackControlEntity entity;
        private FeedbackEntityListener callback;

        WordsAdapter(List<FeedbackControlEntity.Option> options, FeedbackControlEntity entity,
            FeedbackEntityListener feedbackEntityListener) {
            this.options = options;
            this.entity = entity;
            this.callback = feedbackEntityListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordsViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_words, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((WordsViewHolder) holder).bind(options.get(position), entity.getId(), entity.getQuestion(), callback);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        class WordsViewHolder extends RecyclerView.ViewHolder {

            private ImageView unselectedIcon;
            private ImageView selectedIcon;
            private TextView wordText;

            WordsViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                unselectedIcon = (ImageView) itemView.findViewById(R.id.img_feed_words_un_select);
                selectedIcon = (ImageView) itemView.findViewById(R.id.img_feed_words_select);
                wordText = (TextView) itemView.findViewById(R.id.text_feed_word);
            }

            public void bind(FeedbackControlEntity.Option option, String id, String question,
                FeedbackEntityListener feedbackEntityListener) {
                wordText.setText(option.getTitle());
                // Each bind replaces the row's click listener, so a recycled row submits its
                // current option.
                itemView.setOnClickListener((v) -> onWordClick(feedbackEntityListener, id, question, option, v));
            }

            private void onWordClick(FeedbackEntityListener feedbackEntityListener, String entityId, String question,
                FeedbackControlEntity.Option option, View v) {
                // Set before the animation so taps during its 200 ms cannot pick a second option.
                TrainFeedBackWordsItem.this.setInterceptEvent(true);
                // Made visible first, since an invisible view would not show the fade-in.
                selectedIcon.setVisibility(VISIBLE);
                // start() has already run inside playSelectAnimation, but the end listener added
                // right after still fires, since the animation ends on a later frame.
                playSelectAnimation().addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        feedbackEntityListener.onSubmit(
                            new FeedBackUploadEntity.FeedBackEntity(entityId, question, option.getId(),
                                option.getTitle()));
                    }
                });
            }

            private AnimatorSet playSelectAnimation() {
                List<Animator> animators = new ArrayList<>();
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator disappearAlpha = ObjectAnimator.ofFloat(unselectedIcon, View.ALPHA, 0);
                ObjectAnimator disappearScaleX = ObjectAnimator.ofFloat(unselectedIcon, View.SCALE_X, 0);
                ObjectAnimator disappearScaleY = ObjectAnimator.ofFloat(unselectedIcon, View.SCALE_Y, 0);

                ObjectAnimator showAlpha = ObjectAnimator.ofFloat(selectedIcon, View.ALPHA, 1);
                // Values 0, 1.2, 1 make the selected icon overshoot to 120% before settling at
                // full size.
                ObjectAnimator showScaleX = ObjectAnimator.ofFloat(selectedIcon, View.SCALE_X, 0, (float) 1.2, 1);
                ObjectAnimator showScaleY = ObjectAnimator.ofFloat(selectedIcon, View.SCALE_Y, 0, (float) 1.2, 1);

                animators.add(disappearAlpha);
                animators.add(disappearScaleX);
                animators.add(disappearScaleY);
                animators.add(showAlpha);
                animators.add(showScaleX);
                animators.add(showScaleY);

                // setDuration on the set applies 200 ms to each of the six animators, which
                // playTogether starts at once.
                animatorSet.setDuration(200);
                animatorSet.playTogether(animators);
                animatorSet.start();
                return animatorSet;
            }
        }
    }
}

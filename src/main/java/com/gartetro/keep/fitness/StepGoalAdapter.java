/*
 * Supplies a wheel picker with daily step goals from 3000 to 52000 in rows 1000 steps apart, some
 * of them labelled with an achievement string. StepAchievements holds the milestone table and
 * converts between step counts and indices; the adapter adds one to an index to get a row. The
 * centered row is drawn in white at 36sp, and other rows in dimmed white at 24sp.
 */
package com.gartetro.keep.fitness;

import android.content.Context;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.keep.common.utils.FormatUtils;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.widget.WheelPickerRecyclerView;
import com.gartetro.keep.featurebase.R;

public class StepGoalAdapter extends WheelPickerRecyclerView.WheelPickerAdapter{

    /**
     * levelCount is 50, so there are 52 rows: rows 1 to 50 hold 3000 to 52000, and rows 0 and 51
     * clamp to 3000 and 52000, repeating the end values.
     */
    private final static int itemCount = StepAchievements.levelCount + 2;

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        bindStepGoal(((StepGoalViewHolder) holder), position);
    }

    @Override
    public void onItemCentered(RecyclerView.ViewHolder holder, int position) {
        bindCurrentHolder(((StepGoalViewHolder) holder), position);
    }

    @Override
    public void onItemUncentered(RecyclerView.ViewHolder holder, int position) {
        bindOtherHolder(((StepGoalViewHolder) holder), position);
    }

    public StepGoalAdapter(Context context) {
        super(context);
    }

    public StepGoalViewHolder createViewHolder(ViewGroup parent) {
        return new StepGoalViewHolder(ViewUtils.INSTANCE.inflate(parent, R.layout.item_step_goal));
    }

    public void bindStepGoal(StepGoalViewHolder holder, int position) {
        StepGoal goal = getGoalAt(position);
        // The dimmed style is set on every bind because a recycled holder may still carry the
        // centered style.
        holder.stepsValue.setText(FormatUtils.formatGrouped(goal.steps));
        holder.description.setText(goal.label);
        holder.line.setBackgroundResource(R.color.white_20);
        holder.stepsValue.setTextColor(context.getResources().getColor(R.color.white_20));
        holder.stepsValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }

    public void bindCurrentHolder(StepGoalViewHolder holder, int position) {
        holder.line.setBackgroundResource(R.color.white);
        holder.stepsValue.setTextColor(context.getResources().getColor(R.color.white));
        holder.stepsValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
    }

    public void bindOtherHolder(StepGoalViewHolder holder, int position) {
        holder.line.setBackgroundResource(R.color.white_20);
        holder.stepsValue.setTextColor(context.getResources().getColor(R.color.white_20));
        holder.stepsValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }

    @Override
    public int getItemHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.step_goal_item_height);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public StepGoal getGoalAt(int index) {
        // Row 0 gives index -1, which clampToStep lifts to 3000.
        return StepAchievements.createGoal(context, index - 1);
    }

    /**
     * This is the inverse of getGoalAt. For example, 3000 steps maps to row 1, and 7400
     * rounds up to 8000, which maps to row 6.
     */
    public int getPositionForSteps(int step) {
        // Steps above the range are clamped first: 60000 becomes 52000, then index 49, then row
        // 50.
        return StepAchievements.stepIndex(step) + 1;
    }

    /**
     * 计步目标
     */
    public static class StepGoal {
        public int steps;
        public String label;
    }

    static class StepAchievements {
        /**
         * Maps milestone step counts to label string ids; SparseIntArray keeps its keys sorted, so
         * keyAt(0) and keyAt(size - 1) give the smallest and largest.
         */
        static final SparseIntArray achievements =new SparseIntArray(6);
        static{
            achievements.put(3000, R.string.step_achievement_3000);
            achievements.put(5000, R.string.step_achievement_5000);
            achievements.put(7000, R.string.step_achievement_7000);
            achievements.put(11000, R.string.step_achievement_11000);
            achievements.put(26000, R.string.step_achievement_26000);
            achievements.put(52000, R.string.step_achievement_52000);
        }

        /**
         * Static initialisation follows source order, so these fields run after the static block
         * above; moving them before it would call keyAt on an empty array.
         */
        static int minSteps = achievements.keyAt(0);

        static int maxSteps = achievements.keyAt(achievements.size() - 1);

        /**
         * (52000 - 3000) / 1000 + 1 gives 50 goal values.
         */
        static int levelCount = (maxSteps - minSteps) / 1000 + 1;

        private static int clampToStep(int step) {
            if (step <= minSteps) {
                return minSteps;
            }
            if (step >= maxSteps) {
                return maxSteps;
            }
            // Rounds up to the next multiple of 1000: 7001 becomes 8000, and 7000 stays 7000.
            return (step + 999) / 1000 * 1000;
        }

        static int stepIndex(int step) {
            return (clampToStep(step) - minSteps) / 1000;
        }

        static StepGoal createGoal(Context context, int stepIndex) {
            final int steps = clampToStep(minSteps + stepIndex * 1000);
            StepGoal goal = new StepGoal();
            goal.steps = steps;
            // Only milestone values have a label; for 4000, get returns -1 and the label is empty.
            final int labelId = achievements.get(steps, -1);
            goal.label = labelId < 0 ? "" : context.getString(labelId);
            return goal;
        }

    }

    class StepGoalViewHolder extends RecyclerView.ViewHolder {
        private View line;
        private TextView stepsValue;
        private TextView description;

        StepGoalViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            stepsValue = itemView.findViewById(R.id.stepsValue);
            description = itemView.findViewById(R.id.description);
        }
    }
}

/*
 * Builds display text for workouts: the equipment line, a step's set and rep or duration text, its
 * units line and its reps suffix. Gender comes from the workout's own "m" or "f" marker and falls
 * back to the user's stored gender; callers pass the resulting flag to getThumbnail2 and
 * formatGroupCount. The equipment text names at most three items, joined by "、" and a localised
 * "and". Items with a URL become clickable spans that open the link and log an analytics event.
 */
package com.gartetro.keep.workouts.helper;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.data.model.home.DailyExerciseData;
import com.gartetro.keep.data.model.home.DailyExerciseDataVideo;
import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.model.home.HomeEquipment;
import com.gartetro.keep.data.model.training.BaseDynamicDataWithEquipment;
import com.gartetro.keep.data.model.training.EquipmentWithUrl;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.GenderUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.intl.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class WorkoutTextFormatter {

    /**
     * Any gender other than exactly "m" or "f", including a null gender or a null workout, falls
     * back to GenderUtils.isMale on the stored preferences.
     */
    public static boolean isMaleWorkout(DailyWorkout dailyWorkout) {
        if (dailyWorkout == null) {
            return GenderUtils.isMale(PreferenceHub.instance);
        }
        if (dailyWorkout.getGender() == null) {
            return GenderUtils.isMale(PreferenceHub.instance);
        }
        if (dailyWorkout.getGender().equals("m")) {
            return true;
        } else if (dailyWorkout.getGender().equals("f")) {
            return false;
        }
        return GenderUtils.isMale(PreferenceHub.instance);
    }

    @NonNull
    public static CharSequence formatEquipment(List<HomeEquipment> allowedEquipments,
                                               BaseDynamicDataWithEquipment dynamicDataWithEquipment) {
        List<EquipmentWithUrl> equipmentsWithUrls = null;
        if (dynamicDataWithEquipment != null) {
            equipmentsWithUrls = dynamicDataWithEquipment.getEquipments();
            List<EquipmentWithUrl> allowedEquipmentWithUrls = new ArrayList<>();
            for (HomeEquipment equipment : allowedEquipments) {
                EquipmentWithUrl equipmentWithUrl = new EquipmentWithUrl();
                equipmentWithUrl.setId(equipment.get_id());
                equipmentWithUrl.setName(equipment.getName());
                allowedEquipmentWithUrls.add(equipmentWithUrl);
            }
            allowedEquipmentWithUrls.removeAll(equipmentsWithUrls);
            equipmentsWithUrls.addAll(allowedEquipmentWithUrls);
        }
        return formatEquipmentList(allowedEquipments, equipmentsWithUrls);
    }

    /**
     * A non-null link list always takes precedence, even when empty, and then gives an empty
     * SpannableStringBuilder; plain names are used only when there is no link list, and the result
     * is "" when both lists are null.
     */
    private static CharSequence formatEquipmentList(List<HomeEquipment> equipments, List<EquipmentWithUrl> equipmentWithUrls) {
        CharSequence equipmentText = "";
        if (equipmentWithUrls != null) {
            equipmentText = appendEquipmentLinks(equipmentWithUrls);
        } else if (equipments != null) {
            equipmentText = appendEquipmentNames(equipments, equipmentText);
        }
        return equipmentText;
    }

    @Nullable
    private static CharSequence appendEquipmentNames(List<HomeEquipment> equipments, CharSequence equipmentText) {
        for (int i = 0; i < equipments.size(); i++) {
            HomeEquipment equipment = equipments.get(i);
            switch (i) {
                case 0:
                    equipmentText += equipment.getName();
                    break;
                case 1:
                    equipmentText += "、" + equipment.getName();
                    break;
                case 2:
                    equipmentText += ResourceHelper.getString2(R.string.intl_and) + equipment.getName();
                    break;
                default:
                    return equipmentText;
            }
        }
        return equipmentText;
    }

    /**
     * Uses the same three-item joining rule as appendEquipmentNames, but appends into a span
     * builder so that each item's link span is kept.
     */
    private static CharSequence appendEquipmentLinks(List<EquipmentWithUrl> equipmentWithUrls) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (equipmentWithUrls.size() > 0) {
            for (int i = 0; i < equipmentWithUrls.size(); i++) {
                EquipmentWithUrl equipment = equipmentWithUrls.get(i);
                switch (i) {
                    case 0:
                        appendLinkedEquipment(ssb, equipment);
                        break;
                    case 1:
                        ssb.append("、");
                        appendLinkedEquipment(ssb, equipment);
                        break;
                    case 2:
                        ssb.append(ResourceHelper.getString2(R.string.intl_and));
                        appendLinkedEquipment(ssb, equipment);
                        break;
                    default:
                        return ssb;
                }
            }
        }
        return ssb;
    }

    /**
     * The span covers only the name just appended, from the length before appending to the length
     * after. INCLUSIVE_EXCLUSIVE keeps the separator appended next from joining the span. Items
     * without a URL stay plain text.
     */
    private static void appendLinkedEquipment(SpannableStringBuilder ss, EquipmentWithUrl equipment) {
        int start = ss.length();
        ss.append(equipment.getName());
        if (!TextUtils.isEmpty(equipment.getUrl())) {
            // The anonymous subclass can reach the protected constructor; it logs
            // related_product_click after the base click opens the link.
            ClickableSpan spanParam = new ClickableLinkSpan(equipment.getUrl()) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Analytics.logEvent("related_product_click");
                }
            };
            ss.setSpan(spanParam, start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Scans every video and keeps the thumbnail of the last one matching the wanted gender. If
     * none matches, or the match has an empty thumbnail, the first video's thumbnail is used. Each
     * video's gender must be non-null, and the list must be non-empty when nothing matches.
     */
    public static String getThumbnail2(DailyExerciseData exerciseData, boolean isMale) {

        String thumbnailUrl = "";
        for (DailyExerciseDataVideo video : exerciseData.getVideos()) {
            if (isMale) {
                if (video.getGender().equals("m")) {
                    thumbnailUrl = video.getThumbnail();
                }
            } else {
                if (video.getGender().equals("f")) {
                    thumbnailUrl = video.getThumbnail();
                }
            }
        }

        if (TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailUrl = exerciseData.getVideos().get(0).getThumbnail();
        }
        return thumbnailUrl;
    }

    /**
     * The set count and " x " are added only when there is more than one set. Then comes either
     * the duration truncated to an int plus a double-quote mark for countdown steps, or the reps
     * per set. Three sets of 12 reps give "3 x 12"; one set with a duration of 30.5 gives 30
     * followed by the quote mark.
     */
    public static String formatGroupCount(DailyStep dailyStep, boolean maleWorkout) {
        final StringBuilder sb = new StringBuilder();
        int group = maleWorkout ? dailyStep.getMgroup() : dailyStep.getFgroup();
        if (group > 1) {
            sb.append(group);
            sb.append(" x ");
        }

        if (isCountdownStep(dailyStep)) {
            sb.append((int) (maleWorkout ? dailyStep.getMduration() : dailyStep.getFduration()));
            sb.append("\"");
        } else {
            sb.append(maleWorkout ? dailyStep.getMpergroup() : dailyStep.getFpergroup());
        }
        return sb.toString();
    }

    /**
     * Starts with the name of the exercise's first equipment followed by ":  ", then adds each
     * unit as value, display name and a space, so the text ends with a trailing space. Equipment
     * Dumbbell with a unit of 10 kg gives "Dumbbell:  10kg ". A null step or an empty unit list
     * gives "" even when the step has equipment.
     */
    public static String formatUnits(DailyStep dailyStep) {
        StringBuilder sb = new StringBuilder();
        if (dailyStep != null) {
            List<DailyStep.UnitsEntity> units = dailyStep.getUnits();
            if (!CollectionUtils.isEmpty(units)) {
                DailyExerciseData exercise = dailyStep.getExercise();
                if (exercise != null) {
                    HomeEquipment equipment = CollectionUtils.isEmpty(exercise.getEquipment()) ? null : exercise.getEquipment().get(0);
                    if (equipment != null) {
                        sb.append(equipment.getName());
                        sb.append(":  ");
                    }
                }

                for (DailyStep.UnitsEntity unit : units) {
                    sb.append(unit.getValue());
                    sb.append(unit.getUnitDisplayName());
                    sb.append(" ");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Countdown steps get no suffix; every other step gets a space plus the localised reps unit.
     */
    public static String getRepsUnit(DailyStep dailyStep) {
        return isCountdownStep(dailyStep) ? "" : (" " + ResourceHelper.getString2(R.string.intl_unit_reps));
    }

    private static boolean isCountdownStep(DailyStep dailyStep) {
        return isCountdownType(dailyStep.getType());
    }

    /**
     * A null or empty type counts as countdown, as does "countdown"; "times" and any other value
     * count as reps.
     */
    private static boolean isCountdownType(String type) {
        if (TextUtils.isEmpty(type)) {
            return true;
        } else if (type.equals("countdown")) {
            return true;
        } else if (type.equals("times")) {
            return false;
        } else {
            return false;
        }
    }

}

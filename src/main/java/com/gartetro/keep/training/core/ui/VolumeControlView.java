/*
 * Volume panel for the training screen that inflates its own layout. It lets the user set coach
 * and music volume with two 0..100 sliders mapped to 0.0..1.0, turn music on or off, and step
 * between tracks. Listeners are registered in the constructor, but players are only attached by
 * setData, so most listeners check for null players. In full-video mode the coach slider reports
 * to an OnFullVideoVolumeListener instead of the sound and commentary players. Dragging the music
 * slider to zero unchecks the switch, and the switch listener enables or disables the music
 * controls and toggles the hint text.
 */
package com.gartetro.keep.training.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartetro.keep.common.listeners.SimpleSeekBarChangeListener;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.domain.workout.PlaylistMusicPlayer;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;
import com.gartetro.keep.training.core.audio.CommentaryPlayer;
import com.gartetro.keep.training.core.audio.WorkoutSoundPlayer;
import com.kyleduo.switchbutton.Configuration;
import com.kyleduo.switchbutton.SwitchButton;

public class VolumeControlView extends RelativeLayout implements View.OnClickListener {

    private PlaylistMusicPlayer musicPlayer;
    private WorkoutSoundPlayer soundPlayer;
    private CommentaryPlayer commentaryPlayer;
    /**
     * Set by setData; decides whether coach volume goes to the players or to
     * fullVideoVolumeListener.
     */
    private boolean fullVideoMode;
    private OnFullVideoVolumeListener fullVideoVolumeListener;

    private ImageView musicMinButton;
    private SeekBar musicSeekBar;
    private ImageView musicMaxButton;
    private SeekBar coachSeekBar;
    private SwitchButton musicSwitch;
    private TextView musicNameText;
    private ImageView lastButton;
    private ImageView nextButton;
    private TextView currPlayInfoText;
    private TextView musicOffHintText;
    private RelativeLayout musicControllerLayout;

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wrapper_volume_in_training, this);
        bindViews(this);
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        // The min and max buttons jump a slider to 0 or 100. setProgress fires the slider listener
        // when the value changes, which pushes the new volume to the players.
        if (v.getId() == R.id.seekbar_coach_min) {
            coachSeekBar.setProgress(0);
        } else if (v.getId() == R.id.seekbar_coach_max) {
            coachSeekBar.setProgress(100);
        } else if (v.getId() == R.id.seekbar_music_min) {
            // The music buttons do nothing while music is off, since the slider is disabled then.
            if (musicSeekBar.isEnabled()) {
                musicSeekBar.setProgress(0);
            }
        } else if (v.getId() == R.id.seekbar_music_max) {
            if (musicSeekBar.isEnabled()) {
                musicSeekBar.setProgress(100);
            }
        }
    }


    private void bindViews(View view) {
        coachSeekBar = view.findViewById(R.id.seekbar_coach);
        view.findViewById(R.id.seekbar_coach_min).setOnClickListener(this);
        view.findViewById(R.id.seekbar_coach_max).setOnClickListener(this);
        musicSwitch = view.findViewById(R.id.music_switch);
        musicNameText = view.findViewById(R.id.music_name);
        lastButton = view.findViewById(R.id.music_lastbtn);
        nextButton = view.findViewById(R.id.music_nextplaybtn);
        currPlayInfoText = view.findViewById(R.id.text_curr_play_info);
        musicControllerLayout = view.findViewById(R.id.music_player_controller);
        musicOffHintText = view.findViewById(R.id.music_explain_text_when_off);
        musicSeekBar = view.findViewById(R.id.seekbar_music);
        musicMinButton = view.findViewById(R.id.seekbar_music_min);
        musicMinButton.setOnClickListener(this);
        musicMaxButton = view.findViewById(R.id.seekbar_music_max);
        musicMaxButton.setOnClickListener(this);
    }

    public void setData(PlaylistMusicPlayer musicPlayer, WorkoutSoundPlayer soundPlayer, CommentaryPlayer commentaryPlayer, BaseData data, float workoutSoundVolumeWhenFullVideoMode) {
        setVisibility(VISIBLE);
        updateTopMargin();
        // fullVideoMode and the players are assigned before any slider is set below, because
        // setProgress runs the listeners, which read them.
        fullVideoMode = data.isFullVideo();
        this.musicPlayer = musicPlayer;
        this.soundPlayer = soundPlayer;
        this.commentaryPlayer = commentaryPlayer;
        if (!musicPlayer.hasMultipleTracks()) {
            lastButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
        } else {
            lastButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
        }
        updateMusicName(musicPlayer);
        if (fullVideoMode) {
            // Example: a full-video volume of 0.65 gives progress 65; the cast truncates, so 0.657
            // also gives 65.
            coachSeekBar.setProgress((int) (workoutSoundVolumeWhenFullVideoMode * 100));
        } else {
            coachSeekBar.setProgress((int) (soundPlayer.getVolume() * 100));
        }
        musicSeekBar.setProgress((int) (musicPlayer.getVolume() * 100));
        if (!soundPlayer.isEnabled()) {
            coachSeekBar.setEnabled(false);
        }
        // With music off, the controller is hidden and the explanation shown before the switch is
        // unchecked. Unchecking fires the switch listener only if the switch was checked; the
        // listener then repeats these steps and disables the player.
        if (!musicPlayer.isEnabled()) {
            currPlayInfoText.setVisibility(GONE);
            musicControllerLayout.setVisibility(GONE);
            musicOffHintText.setVisibility(VISIBLE);
            disableMusicControls();
            musicSwitch.setChecked(false);
            setMusicSwitchConfiguration(false);
        } else {
            musicSwitch.setChecked(true);
            setMusicSwitchConfiguration(true);
        }
    }

    public void setOnFullVideoVolumeListener(OnFullVideoVolumeListener fullVideoVolumeListener) {
        this.fullVideoVolumeListener = fullVideoVolumeListener;
    }

    public interface OnFullVideoVolumeListener {
        void onVolume(float volume);
    }

    private void setMusicSwitchConfiguration(boolean checked) {
        final Configuration configuration = musicSwitch.getConfiguration();
        final int checkedBackResourceId = checked ? R.drawable.music_switch_on : R.drawable.music_switch_off;
        configuration.setBackDrawable(getResources().getDrawable(checkedBackResourceId));
        // The first margin is 2.5 dp and the second 0. The last two swap between 1 and 3 dp with
        // the switch state, and the switch is reconfigured with the edited configuration object.
        configuration.setThumbMargin(ViewUtils.dpToPx(getContext(), 2.5f), 0, ViewUtils.dpToPx(getContext(), checked ? 1f : 3f), ViewUtils.dpToPx(getContext(), checked ? 3f : 1f));
        musicSwitch.setConfiguration(configuration);
    }

    private void disableMusicControls() {
        musicMinButton.setEnabled(false);
        musicMaxButton.setEnabled(false);
        musicSeekBar.setEnabled(false);
        // Disabled music uses the press-state thumb and track drawables; enableMusicControls
        // restores the normal ones.
        applySeekBarStyle(getResources().getDrawable(R.drawable.seekbar_press_thumb),
                getResources().getDrawable(R.drawable.seekbar_press_bg));
    }

    private void enableMusicControls() {
        musicSeekBar.setEnabled(true);
        musicMinButton.setEnabled(true);
        musicMaxButton.setEnabled(true);
        applySeekBarStyle(getResources().getDrawable(R.drawable.seekbar_thumb),
                getResources().getDrawable(R.drawable.seekbar_bg));
    }

    // Swaps thumb and track drawables while keeping the track bounds
    private void applySeekBarStyle(Drawable thumbDraw, Drawable pressBgDraw) {
        // Bounds are read before the swap because a newly set drawable starts with empty bounds
        // and would not draw until the next layout.
        Rect rect = musicSeekBar.getProgressDrawable().getBounds();
        musicSeekBar.setThumb(thumbDraw);
        musicSeekBar.setProgressDrawable(pressBgDraw);
        musicSeekBar.getProgressDrawable().setBounds(rect);
    }

    private void updateMusicName(PlaylistMusicPlayer player) {
        try {
            // Any Throwable from the player is swallowed, leaving the previous title on screen.
            musicNameText.setText(player.getCurrentTitle());
        } catch (Throwable ignore) {
        }
    }

    private void setupListeners() {
        coachSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 65 gives 0.65. Outside full-video mode that value goes to both
                // the sound and commentary players; in full-video mode it is dropped if no
                // listener has been set.
                float volume = progress / 100f;
                if (fullVideoMode) {
                    if (fullVideoVolumeListener != null) {
                        fullVideoVolumeListener.onVolume(volume);
                    }
                } else {
                    if (soundPlayer != null) {
                        soundPlayer.setVolume(volume);
                    }
                    if (commentaryPlayer != null) {
                        commentaryPlayer.setVolume(volume);
                    }
                }
            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (musicPlayer != null) {
                    musicPlayer.setVolume(progress / 100f);
                }

                // At zero the controls are disabled directly and the switch is unchecked. If the
                // switch was checked, its listener then turns the player off and hides the
                // controller.
                if (progress == 0) {
                    disableMusicControls();
                    musicSwitch.setChecked(false);
                }
            }
        });

        musicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (musicPlayer != null) {
                // The player is updated before the UI, so a missing player still lets the switch
                // change the panel's appearance.
                musicPlayer.setEnabled(isChecked);
            }
            setMusicSwitchConfiguration(isChecked);
            if (isChecked) {
                enableMusicControls();
                currPlayInfoText.setVisibility(VISIBLE);
                musicControllerLayout.setVisibility(VISIBLE);
                musicOffHintText.setVisibility(GONE);
            } else {
                disableMusicControls();
                currPlayInfoText.setVisibility(GONE);
                musicControllerLayout.setVisibility(GONE);
                musicOffHintText.setVisibility(VISIBLE);
            }
        });
        // The title is refreshed after each track change so the label follows the newly selected
        // track.
        lastButton.setOnClickListener(v -> {
            if (musicPlayer != null) {
                musicPlayer.previous();
                updateMusicName(musicPlayer);
            }
        });
        nextButton.setOnClickListener(v -> {
            // Assumes setData has already run; this button does not check musicPlayer for null.
            musicPlayer.next();
            updateMusicName(musicPlayer);
        });
    }

    public void updateTopMargin() {
        // Fully qualified because the kyleduo Configuration import shadows the Android one.
        boolean isLandscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The cast requires the switch to sit in a LinearLayout. The top margin is 32 dp in
        // landscape and 95 dp otherwise, and requestLayout applies it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicSwitch.getLayoutParams();
        layoutParams.topMargin = ViewUtils.dpToPx(getContext(), isLandscape ? 32f : 95f);
        requestLayout();
    }
}

/*
 * Shows a full-screen settings dialog whose controls read their starting state from the static
 * fields in GameHelp. Each listener writes a change back to those fields and commits it to the
 * GameHelp.getSetting preferences at once. The music and mute controls also push the new level
 * straight to SoundManager, so background music changes while the dialog is still open. Starting
 * values are set before any listener is attached, so opening the dialog never writes anything.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.game.lord.SoundManager;

/**
 * 游戏设置：音效、音乐音量，静音、震动、动画开关。设置保存在 GameHelp.SETTING 中，并立即生效。
 */
public class SettingDialog extends Dialog {
	/**
	 * Kept only so the listeners can reach the preferences and the SoundManager instance after the
	 * constructor returns.
	 */
	private Context mContext;

	public SettingDialog(Context context) {
		super(context, R.style.Wawa_Dialog_Fullscreen);
		this.mContext = context;
		setContentView(R.layout.setting_dialog);
		// Colour 0 is fully transparent, so only the drawn layout shows around the dialog content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		init();
	}

	private void init() {
		SeekBar soundBar = (SeekBar) findViewById(R.id.setting_progress_sound);
		soundBar.setMax(100);
		// The progress is set before the listener is attached, so the initial value is not
		// committed again or treated as a change.
		soundBar.setProgress(GameHelp.soundVolume);
		soundBar.setOnSeekBarChangeListener(new VolumeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				GameHelp.soundVolume = progress;
				// Every progress step commits synchronously, so one drag can write the preferences
				// many times.
				GameHelp.getSetting(mContext).edit().putInt(GameHelp.SOUNDVOLUME, progress).commit();
			}
		});

		SeekBar musicBar = (SeekBar) findViewById(R.id.setting_progress_music);
		musicBar.setMax(100);
		musicBar.setProgress(GameHelp.musicVolume);
		musicBar.setOnSeekBarChangeListener(new VolumeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				GameHelp.musicVolume = progress;
				GameHelp.getSetting(mContext).edit().putInt(GameHelp.MUSICVOLUME, progress).commit();
				// Only user drags change the playing music, and only while sound is on. While
				// muted, the new level is saved but the player stays silent until mute is turned
				// off.
				if (fromUser && GameHelp.soundandmusic) {
					SoundManager.getInstance(mContext).setBgMusicVolume(progress);
				}
			}
		});

		// 静音：关闭音效和音乐
		CompoundButton silence = (CompoundButton) findViewById(R.id.setting_toggle_silence);
		// Checked means muted, which is the inverse of GameHelp.soundandmusic.
		silence.setChecked(!GameHelp.soundandmusic);
		silence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				GameHelp.soundandmusic = !isChecked;
				GameHelp.getSetting(mContext).edit().putBoolean(GameHelp.SOUNDANDMUSIC, !isChecked).commit();
				// Muting sets the music level to 0. Unmuting restores the saved musicVolume, so a
				// level of 70 set earlier comes back as 70.
				SoundManager.getInstance(mContext).setBgMusicVolume(isChecked ? 0 : GameHelp.musicVolume);
			}
		});

		CompoundButton shake = (CompoundButton) findViewById(R.id.setting_toggle_shake);
		shake.setChecked(GameHelp.shock);
		shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				GameHelp.shock = isChecked;
				GameHelp.getSetting(mContext).edit().putBoolean(GameHelp.SHOCK, isChecked).commit();
			}
		});

		CompoundButton anim = (CompoundButton) findViewById(R.id.setting_toggle_anim);
		anim.setChecked(GameHelp.animation);
		anim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				GameHelp.animation = isChecked;
				GameHelp.getSetting(mContext).edit().putBoolean(GameHelp.ANIMATION, isChecked).commit();
			}
		});

		// The close button only dismisses the dialog; every change has already been committed by
		// the listeners.
		findViewById(R.id.setting_button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Provides empty touch-start and touch-stop callbacks so each volume bar overrides only
	 * onProgressChanged.
	 */
	private static abstract class VolumeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
}

/*
 * Shows and updates the recording prompt dialog. showRecordingDialog creates a new dialog on each
 * call and looks up its two images, and the other methods change those images only while that
 * dialog is showing. dismissDialog drops the dialog reference, whereas tooShort only dismisses it;
 * after that, the showing checks make the update methods do nothing.
 */
package com.brirador.delegate.widget.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirador.delegate.R;

//录音窗口管理类
public class AudioDialogManager {
	private Dialog mDialog;
	private Context mContext;
	private ImageView ivRecorder;
	private ImageView ivRecorderVoice;

	public AudioDialogManager(Context context) {
		mContext = context;
	}

	//录音窗口
	public void showRecordingDialog(ViewGroup parent) {
		mDialog = new Dialog(mContext, R.style.theme_audio_dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_record_dialog, parent, false);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);

		ivRecorder = (ImageView) mDialog.findViewById(R.id.iv_recorder);
		ivRecorderVoice = (ImageView) mDialog.findViewById(R.id.iv_recorder_voice);

		mDialog.show();
	}

	//正在录音
	public void recording() {
		if (mDialog != null && mDialog.isShowing()) {
			ivRecorder.setVisibility(View.VISIBLE);
			ivRecorderVoice.setVisibility(View.VISIBLE);
			ivRecorder.setImageResource(R.drawable.icon_audio_recorder);
		}
	}

	//取消录音提示
	public void toCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			ivRecorder.setVisibility(View.VISIBLE);
			ivRecorderVoice.setVisibility(View.GONE);
		}
	}

	//录音时间过短
	public void tooShort() {
		if (mDialog != null && mDialog.isShowing()) {
			ivRecorder.setVisibility(View.VISIBLE);
			ivRecorderVoice.setVisibility(View.GONE);
			mDialog.dismiss();
		}
	}

	public void setTimeDown(int time) {
		if (mDialog != null) {
			mDialog.isShowing();
		}
	}

	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	//更新声音大小
	public void updVoiceLevel(int level) {
		// Picks the drawable by name, so level 3 resolves to icon_record_v3 in this package; the
		// image views exist only after showRecordingDialog has run.
		int resId = mContext.getResources().getIdentifier("icon_record_v" + level,
				"drawable", mContext.getPackageName());
		ivRecorderVoice.setImageResource(resId);
	}
}

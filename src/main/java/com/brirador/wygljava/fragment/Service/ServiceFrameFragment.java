/*
 * Plays a service's audio recordings. Each one is downloaded to a local record folder on first
 * play and later played from disk, while the tapped view shows a playing animation. downloadRecord
 * is the entry point. A tap while something is playing stops playback, and a tap on a different
 * view then starts that recording. mAnim and mPlayingView track the one item playing at a time;
 * playRecord sets them, and the completion listener or the stop branch clears mAnim. Audio goes
 * through the static MediaManager, which is paused and resumed with the fragment and released when
 * it is destroyed.
 */
package com.brirador.wygljava.fragment.Service;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.http.download.DownloadManager;
import com.brirador.delegate.http.download.DownloadModel;
import com.brirador.delegate.http.download.DownloadObserver;
import com.brirador.delegate.utils.MediaManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.application.MenuUtils;

import java.io.File;

public class ServiceFrameFragment extends BaseFragment implements ServiceFrameContract.View {

    private ServiceFramePresenter mPresenter;
    private AnimationDrawable mAnim;
    private View mPlayingView;
    /**
     * Set by setParentFragment and cleared in onDestroy so the fragment drops the reference.
     */
    private ServiceDetailFragment mParentFragment;

    public void setParentFragment(ServiceDetailFragment parentFragment) {
        mParentFragment = parentFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mParentFragment = null;
        // Stops any running animation and releases the player so playback does not outlive the
        // fragment.
        if (mAnim != null) {
            mAnim.stop();
            mAnim = null;
        }
        mPlayingView = null;
        MediaManager.release();
    }

    /**
     * 下载音频文件
     *
     * @param record
     */
    public void downloadRecord(PhotoE record, final View view) {
        //正在播放
        if (mAnim != null && mAnim.isRunning()) {
            // A running animation means a record is playing. Tapping again stops it, restores the
            // playing row's static icon and releases the player; a tap on another row then plays it.
            mAnim.stop();
            mAnim = null;
            mPlayingView.setBackgroundResource(R.drawable.icon_record_anim3);
            MediaManager.pause();
            MediaManager.release();
            // After the stop above mAnim is null, so the recursive call takes the download-or-play
            // branch for the newly tapped view. A tap on the same view only stops playback.
            if (mPlayingView != view) {
                downloadRecord(record, view);
            }
        } else {
            // Recordings are kept under the external storage path in BriraDor/record; the folder
            // is created if missing.
            String mAudioDir = PathUtil.getExternalStoragePath()
                    + File.separator + "BriraDor" + File.separator + "record";
            File dir = new File(mAudioDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path;
            try {
                // Keeps the text from the last "/" on: "a/b/c.amr" gives "/c.amr", which File(dir,
                // path) resolves inside dir. A null name, or one with no "/" (substring(-1)
                // throws), returns without playing.
                path = record.FileName.substring(record.FileName.lastIndexOf("/"), record.FileName.length());
            } catch (Exception e) {
                return;
            }
            File mAudioRecord = new File(dir, path);
            // A file already on disk is played without downloading.
            if (mAudioRecord.exists()) {
                playRecord(mAudioRecord.getPath(), view);
            } else {
                String Url = MenuUtils.GetImageUrlByID(record.ID);
                // The download URL is the image URL with "imgshow" replaced by "download".
                Url = Url.replace("imgshow", "download");
                LogUtil.d("url=" + Url);
                //未下载先进行下载并播放
                showLoading("下载录音...");
                // On success the downloaded file is played from the path the observer returns; on
                // failure a toast is shown and the loading dialog closed.
                DownloadManager.getInstance().download(Url, mAudioRecord.getPath(), DownloadModel.RE_DOWNLOAD, new DownloadObserver() {
                    @Override
                    public void onSuccess(String filePath) {
                        closeLoading();
                        playRecord(filePath, view);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        closeLoading();
                        ToastUtil.show("下载录音失败");
                        LogUtil.d("下载失败" + e.getMessage());
                    }

                    @Override
                    public void onProgress(long total, long progress, boolean isFinish) {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes and pauses playback along with the fragment's visibility.
        MediaManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        MediaManager.pause();
    }

    /**
     * 播放文件
     */
    private void playRecord(String filePath, final View view) {
        // Sets the animated background, then reads it back as an AnimationDrawable to start it,
        // and records this view as the one playing.
        view.setBackgroundResource(R.drawable.play_record_anim);
        mPlayingView = view;
        mAnim = (AnimationDrawable) view.getBackground();
        mAnim.start();
        //播放音频
        MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the icon and releases the player when the track ends, so the next
                // downloadRecord sees no running animation.
                mAnim.stop();
                mAnim = null;
                view.setBackgroundResource(R.drawable.icon_record_anim3);
                MediaManager.release();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

/*
 * Declares what a call renderer offers: local preview and camera control, recording, muting, and
 * creating, attaching and detaching local and remote video views. Remote views are keyed by a
 * stream id, and a stream is bound from a StreamInfo together with a JoinCallback.
 */
package app.rtc;

import android.content.Context;
import android.view.View;

/**
 * 控制通话画面的渲染的
 * 控制通话设备的
 * 控制本地摄像头与推流
 */
public interface RenderController {

    void startPreview();

    void stopPreview();

    void pause();

    void resume();

    void release();

    void setLocalMuted(boolean muted);

    void startRecording();

    //停止录制
    void stopRecording();

    void attachLocalView(View localVideo);

    void detachView(View view);

    View createOverlayView(boolean enableCamera, String streamId, Context context);

    View createLocalView(Context context);

    void switchCamera();

    View createStreamView(boolean localFlag, String streamId, Context context);

    View createRemoteView(String streamId);

    void attachRemoteView(String streamId, View videoView);

    void detachRemoteView(String streamId, View videoView);

    void removeRemoteView(String streamId);

    void setRemoteMuted(boolean muted);

    void mute();

    void unmute();

    /**
     * The StreamInfo carries the stream's id, vendor, channel, enabled flag and AuthConfig in one
     * argument.
     */
    void bindStream(StreamInfo streamInfo, JoinCallback callBack);

    void selectStream(String streamId);

    void setCameraEnabled(boolean muted);


}

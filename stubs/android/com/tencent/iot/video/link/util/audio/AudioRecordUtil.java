/*
 * Stand-in for com.tencent.iot.video.link.util.audio.AudioRecordUtil of the Tencent IoT video
 * link SDK (not served on Maven Central): the talkback recorder. start() records PCM from the
 * microphone with android.media.AudioRecord (sampleRate, channel config, encoding as given, e.g.
 * 16000, AudioFormat.CHANNEL_IN_MONO = 16, AudioFormat.ENCODING_PCM_16BIT = 2) on a thread of its
 * own and hands each buffer to the link's send service (XP2P.dataSend) under the link id;
 * release() stops and frees the recorder. The SDK's audio encoding and its echo-cancel / gain
 * switches (the two booleans) are not rebuilt: the raw PCM is sent.
 */
package com.tencent.iot.video.link.util.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.xnet.XP2P;

public class AudioRecordUtil {
  private static final String TAG = "AudioRecordUtil";

  private final String id;
  private final int sampleRate;
  private final int channelConfig;
  private final int audioFormat;
  private AudioRecord recorder;
  private Thread thread;
  private volatile boolean recording;

  public AudioRecordUtil(Context context, String id, int sampleRate, int channelConfig,
      int audioFormat, boolean echoCancel, boolean gainControl) {
    this.id = id;
    this.sampleRate = sampleRate;
    this.channelConfig = channelConfig;
    this.audioFormat = audioFormat;
  }

  public synchronized void start() {
    if (recording) {
      return;
    }
    int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat),
        sampleRate / 10);
    try {
      recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
          audioFormat, bufferSize);
      recorder.startRecording();
    } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
      Log.e(TAG, "cannot record", e);
      if (recorder != null) {
        recorder.release();
        recorder = null;
      }
      return;
    }
    recording = true;
    final AudioRecord source = recorder;
    final byte[] buffer = new byte[bufferSize];
    thread = new Thread(() -> {
      while (recording) {
        int read = source.read(buffer, 0, buffer.length);
        if (read > 0) {
          XP2P.dataSend(id, buffer, read);
        } else if (read < 0) {
          break;
        } else {
          // Nothing recorded yet: wait a little rather than spin.
          SystemClock.sleep(10);
        }
      }
    }, "audio-record");
    thread.start();
  }

  public synchronized void release() {
    recording = false;
    if (thread != null) {
      try {
        thread.join(500);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      thread = null;
    }
    if (recorder != null) {
      recorder.stop();
      recorder.release();
      recorder = null;
    }
  }
}

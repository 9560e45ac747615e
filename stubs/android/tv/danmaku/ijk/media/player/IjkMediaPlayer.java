/*
 * Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer of ijkplayer (not served on Maven
 * Central; its native decoder and renderer are not rebuilt). It keeps a player's state: options,
 * surface, data source, prepared / playing / paused, position (moved by the clock while playing,
 * at the frame speed, and by seekTo), duration, volume and a recording file. prepareAsync, seekTo
 * and the end of a stream report to the listeners asynchronously on the main looper. No frames are
 * decoded, so a prepared stream reports a nominal video size, each frame is shown on the surface
 * as a blank (black) picture while playing, and a recording file stays empty.
 * Duration: a source whose query has start_time and end_time (seconds) lasts end - start; any
 * other source is a live stream with duration 0, which never completes.
 */
package tv.danmaku.ijk.media.player;

import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
  private static final String TAG = "IjkMediaPlayer";

  public static final int IJK_LOG_ERROR = Log.ERROR;

  public static final int OPT_CATEGORY_FORMAT = 1;
  public static final int OPT_CATEGORY_CODEC = 2;
  public static final int OPT_CATEGORY_PLAYER = 4;

  private static final int NOMINAL_WIDTH = 1920;
  private static final int NOMINAL_HEIGHT = 1080;
  /** Frames per second shown on the surface while playing. */
  private static final int FRAME_RATE = 15;

  private static volatile int sLogLevel = Log.INFO;

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Map<String, Long> mOptions = new HashMap<>();

  private Surface mSurface;
  private String mDataSource;
  private boolean mPrepared;
  private boolean mPlaying;
  private boolean mReleased;
  private long mDuration;
  private long mPosition;
  private long mPlayingSince;
  private float mSpeed = 1f;
  private float mLeftVolume = 1f;
  private float mRightVolume = 1f;
  private FileOutputStream mRecord;

  private OnPreparedListener mOnPreparedListener;
  private OnCompletionListener mOnCompletionListener;
  private OnErrorListener mOnErrorListener;
  private OnSeekCompleteListener mOnSeekCompleteListener;

  private final Runnable mCompletion = new Runnable() {
    @Override
    public void run() {
      OnCompletionListener listener;
      synchronized (IjkMediaPlayer.this) {
        if (!mPlaying) {
          return;
        }
        mPosition = mDuration;
        mPlaying = false;
        listener = mOnCompletionListener;
      }
      log("completed " + mDataSource);
      if (listener != null) {
        listener.onCompletion(IjkMediaPlayer.this);
      }
    }
  };

  /** Shows the next frame on the surface while playing; a surface that is gone ends the frames. */
  private final Runnable mFrame = new Runnable() {
    @Override
    public void run() {
      Surface surface;
      synchronized (IjkMediaPlayer.this) {
        if (!mPlaying || mSurface == null) {
          return;
        }
        surface = mSurface;
      }
      try {
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        surface.unlockCanvasAndPost(canvas);
      } catch (IllegalArgumentException | IllegalStateException e) {
        return;
      }
      mHandler.postDelayed(this, 1000 / FRAME_RATE);
    }
  };

  public IjkMediaPlayer() {
  }

  /**
   * Here the level only gates this stub's own debug lines, which print at Log.DEBUG or lower;
   * ijkplayer passes the level to its native library instead.
   */
  public static void native_setLogLevel(int level) {
    sLogLevel = level;
  }

  private static void log(String message) {
    if (sLogLevel <= Log.DEBUG) {
      Log.d(TAG, message);
    }
  }

  /**
   * Options are only stored, and only the player category's start-on-prepared is ever acted on;
   * ijkplayer hands each option to its native player, where codec and format options change
   * decoding.
   */
  public synchronized void setOption(int category, String name, long value) {
    mOptions.put(category + ":" + name, value);
  }

  public synchronized void setSurface(Surface surface) {
    mSurface = surface;
    showFrames();
  }

  public synchronized void setDataSource(String path) {
    mDataSource = path;
  }

  public synchronized String getDataSource() {
    return mDataSource;
  }

  public void setOnPreparedListener(OnPreparedListener listener) {
    mOnPreparedListener = listener;
  }

  public void setOnCompletionListener(OnCompletionListener listener) {
    mOnCompletionListener = listener;
  }

  public void setOnErrorListener(OnErrorListener listener) {
    mOnErrorListener = listener;
  }

  public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    mOnSeekCompleteListener = listener;
  }

  /** Opens the source later on the main looper, then reports prepared or an error. */
  public void prepareAsync() {
    final String source = getDataSource();
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // Any source with a URI scheme counts as playable without being opened, so an unreachable
        // address still reports prepared; a bare file path without a scheme reports an error here,
        // though ijkplayer opens local paths and reports by the outcome of opening.
        boolean playable = source != null && Uri.parse(source).getScheme() != null;
        OnPreparedListener prepared;
        OnErrorListener error;
        synchronized (IjkMediaPlayer.this) {
          if (mReleased || source == null || !source.equals(mDataSource)) {
            return;
          }
          prepared = mOnPreparedListener;
          error = mOnErrorListener;
          if (playable) {
            mPrepared = true;
            mDuration = durationOf(source);
            mPosition = 0;
            Long startOnPrepared = mOptions.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            if (startOnPrepared != null && startOnPrepared != 0) {
              play();
            }
          }
        }
        if (playable) {
          log("prepared " + source);
          if (prepared != null) {
            prepared.onPrepared(IjkMediaPlayer.this);
          }
        } else {
          log("cannot open " + source);
          if (error != null) {
            error.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
          }
        }
      }
    });
  }

  private static long durationOf(String source) {
    Uri uri = Uri.parse(source);
    try {
      String start = uri.getQueryParameter("start_time");
      String end = uri.getQueryParameter("end_time");
      if (start != null && end != null) {
        return Math.max(0, (Long.parseLong(end.trim()) - Long.parseLong(start.trim())) * 1000L);
      }
    } catch (NumberFormatException | UnsupportedOperationException e) {
      // Not a stream with a time range.
    }
    return 0;
  }

  @Override
  public synchronized void start() {
    if (mPrepared && !mPlaying) {
      play();
    }
  }

  private void play() {
    mPlaying = true;
    mPlayingSince = SystemClock.uptimeMillis();
    scheduleCompletion();
    showFrames();
  }

  private void showFrames() {
    mHandler.removeCallbacks(mFrame);
    if (mPlaying && mSurface != null) {
      mHandler.post(mFrame);
    }
  }

  private void scheduleCompletion() {
    mHandler.removeCallbacks(mCompletion);
    if (mPlaying && mDuration > 0) {
      long remaining = (long) ((mDuration - mPosition) / mSpeed);
      mHandler.postDelayed(mCompletion, Math.max(0, remaining));
    }
  }

  public synchronized void pause() {
    if (mPlaying) {
      mPosition = getCurrentPosition();
      mPlaying = false;
      mHandler.removeCallbacks(mCompletion);
      mHandler.removeCallbacks(mFrame);
    }
  }

  public synchronized void stop() {
    pause();
    mPrepared = false;
  }

  public synchronized void release() {
    stop();
    mReleased = true;
    mHandler.removeCallbacksAndMessages(null);
    stopRecord();
    mSurface = null;
    mOnPreparedListener = null;
    mOnCompletionListener = null;
    mOnErrorListener = null;
    mOnSeekCompleteListener = null;
  }

  public synchronized boolean isPlaying() {
    return mPlaying;
  }

  public synchronized long getDuration() {
    return mDuration;
  }

  public synchronized long getCurrentPosition() {
    if (!mPlaying) {
      return mPosition;
    }
    long position = mPosition + (long) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed);
    return mDuration > 0 ? Math.min(position, mDuration) : position;
  }

  public void seekTo(long msec) {
    OnSeekCompleteListener listener;
    synchronized (this) {
      if (!mPrepared) {
        return;
      }
      long position = Math.max(0, msec);
      mPosition = mDuration > 0 ? Math.min(position, mDuration) : position;
      mPlayingSince = SystemClock.uptimeMillis();
      scheduleCompletion();
      listener = mOnSeekCompleteListener;
    }
    if (listener != null) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.onSeekComplete(IjkMediaPlayer.this);
        }
      });
    }
  }

  /** No frame is decoded here: a prepared stream reports a nominal 1920 x 1080, none 0 x 0. */
  public synchronized int getVideoWidth() {
    return mPrepared ? NOMINAL_WIDTH : 0;
  }

  public synchronized int getVideoHeight() {
    return mPrepared ? NOMINAL_HEIGHT : 0;
  }

  /**
   * Volume is only stored; this stub produces no audio for it to act on.
   */
  public synchronized void setVolume(float leftVolume, float rightVolume) {
    mLeftVolume = leftVolume;
    mRightVolume = rightVolume;
  }

  /** Playback speed; it moves the position and the end of a stream. */
  public synchronized void setFrameSpeed(float speed) {
    if (speed > 0) {
      mPosition = getCurrentPosition();
      mPlayingSince = SystemClock.uptimeMillis();
      mSpeed = speed;
      scheduleCompletion();
    }
  }

  /** Starts writing the stream to path; the file is created now and closed by stopRecord. */
  public synchronized void startRecord(String path) {
    stopRecord();
    try {
      mRecord = new FileOutputStream(path);
    } catch (IOException e) {
      Log.e(TAG, "cannot record to " + path, e);
    }
  }

  public synchronized void stopRecord() {
    if (mRecord != null) {
      try {
        mRecord.close();
      } catch (IOException e) {
        Log.e(TAG, "cannot close the recording", e);
      }
      mRecord = null;
    }
  }
}

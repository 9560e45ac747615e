/*
 * Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer of ijkplayer (not served on Maven
 * Central): the player type the app's listeners receive, with the listener interfaces it sets.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
  /** Error code passed to OnErrorListener when the source cannot be played. */
  int MEDIA_ERROR_UNKNOWN = 1;

  /**
   * Only start is declared here; ijkplayer's IMediaPlayer also declares pause, seekTo, release and
   * other player calls.
   */
  void start();

  interface OnPreparedListener {
    void onPrepared(IMediaPlayer mp);
  }

  interface OnCompletionListener {
    void onCompletion(IMediaPlayer mp);
  }

  interface OnErrorListener {
    boolean onError(IMediaPlayer mp, int what, int extra);
  }

  interface OnSeekCompleteListener {
    void onSeekComplete(IMediaPlayer mp);
  }
}

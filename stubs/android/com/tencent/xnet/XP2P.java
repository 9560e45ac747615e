/*
 * Stand-in for com.tencent.xnet.XP2P of the Tencent IoT video P2P SDK (not served on Maven
 * Central; the real link to a camera is not rebuilt). It keeps one link per id
 * "productId/deviceName" from startService to stopService and reports to the XP2PCallback on its
 * own thread, as the SDK does: 1004 ready once a link with device info starts, 1005 init error
 * when the device info is empty.
 * The camera behind a stand-in link admits every viewer: postCommandRequestSync answers the device
 * commands the app sends (get_device_st: status "0", or the camera's answer when the device info
 * is its address (http://...), busy while another user talks; playback_seek/pause/resume and
 * playback_progress keep and report the playback position; user_define "test"), and returns null,
 * as on a timeout, for an unknown command or a link that is not ready.
 * The SD card: when the device info (xp2pInfo) is the camera's address (http://...), its month
 * and day record queries, file lists (get_month_record, get_record_index, get_file_list,
 * user_define "month") and downloads (startAvRecvService: the file's bytes in chunks to
 * avDataRecvHandle, then avDataCloseHandle with code 0) go to the camera there; a command it does
 * not answer returns null, a file it does not have ends with code -1. With any other device info
 * the card is empty: no days, records or files, and a download ends at once with code -1.
 * delegateHttpFlv gives the link's local stream address http://127.0.0.1:<port>/<id>/, to which
 * the app appends "ipc.flv?..."; no server listens there, as the player stand-in reads no data.
 */
package com.tencent.xnet;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XP2P {
  private static final int LOCAL_PROXY_PORT = 18090;

  private static final int EVENT_READY = 1004;
  private static final int EVENT_INIT_ERROR = 1005;

  private static volatile XP2PCallback sCallback;
  private static volatile boolean sConsoleLog = true;
  private static final Map<String, Link> sLinks = new ConcurrentHashMap<>();
  private static final ExecutorService sEvents = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "xp2p-events");
    thread.setDaemon(true);
    return thread;
  });

  private static final class Link {
    final boolean ready;
    /** The camera's address from the device info, or null. */
    final String peer;
    volatile boolean receiving;
    boolean sending;
    long sentBytes;
    long progressBase;
    long progressSince = SystemClock.uptimeMillis();
    boolean paused;

    Link(boolean ready, String peer) {
      this.ready = ready;
      this.peer = peer;
    }

    long progress() {
      return paused ? progressBase : progressBase + SystemClock.uptimeMillis() - progressSince;
    }
  }

  private XP2P() {
  }

  public static void setCallback(XP2PCallback callback) {
    sCallback = callback;
  }

  public static void setLogEnable(boolean console, boolean file) {
    sConsoleLog = console;
  }

  public static void startService(Context context, String productId, String deviceName,
      String xp2pInfo, XP2PAppConfig config) {
    final String id = productId + "/" + deviceName;
    final Link link = new Link(!TextUtils.isEmpty(xp2pInfo),
        xp2pInfo != null && xp2pInfo.startsWith("http://") ? xp2pInfo : null);
    sLinks.put(id, link);
    log(id + " start, " + (link.ready ? "ready" : "no device info"));
    event(id, link, link.ready ? "ready" : "init error: no device info",
        link.ready ? EVENT_READY : EVENT_INIT_ERROR);
  }

  public static void stopService(String id) {
    if (sLinks.remove(id) != null) {
      log(id + " stop");
    }
  }

  public static String delegateHttpFlv(String id) {
    Link link = sLinks.get(id);
    if (link == null || !link.ready) {
      return null;
    }
    return "http://127.0.0.1:" + LOCAL_PROXY_PORT + "/" + id + "/";
  }

  /** Opens the talk channel; the app's audio then goes through dataSend. */
  public static void runSendService(String id, String params, boolean crypto) {
    Link link = sLinks.get(id);
    if (link != null && link.ready) {
      synchronized (link) {
        link.sending = true;
      }
    }
  }

  public static void stopSendService(String id, Object unused) {
    Link link = sLinks.get(id);
    if (link != null) {
      synchronized (link) {
        link.sending = false;
      }
    }
  }

  /** Sends talk audio on a running send service; returns the bytes taken, or -1. */
  public static int dataSend(String id, byte[] data, int len) {
    Link link = sLinks.get(id);
    if (link == null) {
      return -1;
    }
    synchronized (link) {
      if (!link.sending) {
        return -1;
      }
      link.sentBytes += len;
      return len;
    }
  }

  public static void startAvRecvService(String id, String params, boolean crypto) {
    Link link = sLinks.get(id);
    if (link == null || !link.ready) {
      return;
    }
    final String fileName = parse(params).get("file_name");
    link.receiving = true;
    Thread download = new Thread(() -> {
      boolean done = false;
      if (link.peer != null && fileName != null) {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(link.peer + "/download?file_name="
              + URLEncoder.encode(fileName, "UTF-8")).openConnection();
          if (connection.getResponseCode() == 200) {
            try (InputStream in = connection.getInputStream()) {
              byte[] buffer = new byte[16 * 1024];
              int n;
              while (link.receiving && (n = in.read(buffer)) > 0) {
                XP2PCallback callback = sCallback;
                if (callback == null || sLinks.get(id) != link) {
                  return;
                }
                callback.avDataRecvHandle(id, Arrays.copyOf(buffer, n), n);
              }
            }
            done = true;
          }
        } catch (IOException e) {
          log(id + " download " + fileName + ": " + e);
        }
      }
      XP2PCallback callback = sCallback;
      if (callback != null && sLinks.get(id) == link) {
        if (!link.receiving) {
          callback.avDataCloseHandle(id, "{\"errormsg\":\"terminated\"}", 0);
        } else if (done) {
          log(id + " download " + fileName + ": done");
          callback.avDataCloseHandle(id, "{\"errormsg\":\"finished\"}", 0);
        } else {
          log(id + " download " + fileName + ": no such file");
          callback.avDataCloseHandle(id, "{\"errormsg\":\"no such file\"}", -1);
        }
      }
      link.receiving = false;
    }, "xp2p-download");
    download.setDaemon(true);
    download.start();
  }

  public static void stopAvRecvService(String id, Object unused) {
    Link link = sLinks.get(id);
    if (link != null) {
      link.receiving = false;
    }
    log(id + " stop download");
  }

  public static String postCommandRequestSync(String id, byte[] command, int len,
      long timeoutUs) {
    Link link = sLinks.get(id);
    if (link == null || !link.ready) {
      return null;
    }
    String text = new String(command, 0, len, StandardCharsets.UTF_8);
    Map<String, String> params = parse(text);
    String cmd = params.get("cmd");
    String reply = null;
    boolean sdCommand = "get_month_record".equals(cmd) || "get_record_index".equals(cmd)
        || "get_file_list".equals(cmd)
        || ("user_define".equals(params.get("action")) && !text.endsWith("cmd=test"));
    if ((sdCommand || "get_device_st".equals(cmd)) && link.peer != null) {
      reply = askCamera(link.peer, text);
      log(id + " " + text + " -> " + reply);
      return reply;
    }
    synchronized (link) {
      if ("user_define".equals(params.get("action"))) {
        // The user command is everything after "cmd=", which may itself hold JSON.
        int at = text.indexOf("cmd=");
        reply = userCommand(at < 0 ? "" : text.substring(at + 4));
      } else if ("get_device_st".equals(cmd)) {
        reply = "[{\"type\":\"" + params.get("type") + "\",\"status\":\"0\"}]";
      } else if ("get_month_record".equals(cmd)) {
        reply = "{\"video_list\":0}";
      } else if ("get_record_index".equals(cmd)) {
        reply = "{\"video_list\":[]}";
      } else if ("get_file_list".equals(cmd)) {
        reply = "{\"file_list\":[]}";
      } else if ("playback_progress".equals(cmd)) {
        reply = "{\"progress\":" + link.progress() + "}";
      } else if ("playback_seek".equals(cmd)) {
        try {
          link.progressBase = Long.parseLong(params.get("progress"));
          link.progressSince = SystemClock.uptimeMillis();
          reply = "{\"status\":\"0\"}";
        } catch (NumberFormatException e) {
          reply = null;
        }
      } else if ("playback_pause".equals(cmd)) {
        link.progressBase = link.progress();
        link.paused = true;
        reply = "{\"status\":\"0\"}";
      } else if ("playback_resume".equals(cmd)) {
        link.progressSince = SystemClock.uptimeMillis();
        link.paused = false;
        reply = "{\"status\":\"0\"}";
      }
    }
    log(id + " " + text + " -> " + reply);
    return reply;
  }

  /** Sends a command to the camera at its address: its reply, or null when it has none. */
  private static String askCamera(String peer, String text) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(peer).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(text.getBytes(StandardCharsets.UTF_8));
      }
      if (connection.getResponseCode() != 200) {
        return null;
      }
      try (InputStream in = connection.getInputStream()) {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    } catch (IOException e) {
      return null;
    }
  }

  private static String userCommand(String cmd) {
    if ("test".equals(cmd)) {
      return "{\"status\":\"0\"}";
    }
    try {
      if ("month".equals(new JSONObject(cmd).optString("cmd"))) {
        return "{\"day\":0}";
      }
    } catch (JSONException e) {
      // Not a JSON command.
    }
    return null;
  }

  private static Map<String, String> parse(String params) {
    Map<String, String> map = new HashMap<>();
    for (String pair : params.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    return map;
  }

  private static void event(String id, Link link, String msg, int event) {
    sEvents.execute(() -> {
      XP2PCallback callback = sCallback;
      if (callback != null && sLinks.get(id) == link) {
        callback.xp2pEventNotify(id, msg, event);
      }
    });
  }

  private static void log(String message) {
    CoreLogger.get().log(sConsoleLog, message);
  }
}

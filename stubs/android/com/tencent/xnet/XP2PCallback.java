/*
 * Stand-in for com.tencent.xnet.XP2PCallback of the Tencent IoT video P2P SDK (not served on
 * Maven Central): what the link reports to the app (Xp2pTools implements it). id is the link id
 * "productId/deviceName".
 */
package com.tencent.xnet;

public interface XP2PCallback {
  void fail(String msg, int errorCode);

  void commandRequest(String id, String msg);

  /** Link events; the app reads 1003 disconnected, 1004 ready, 1005 init error, 1008 stream end. */
  void xp2pEventNotify(String id, String msg, int event);

  /** A chunk of a file the device streams after startAvRecvService. */
  void avDataRecvHandle(String id, byte[] data, int len);

  /** The end of that stream; errorCode 0 with errormsg "terminated" when the app stopped it. */
  void avDataCloseHandle(String id, String msg, int errorCode);

  String onDeviceMsgArrived(String id, byte[] data, int len);
}

/*
 * Stand-in for com.tencent.xnet.XP2PAppConfig of the Tencent IoT video P2P SDK (not served on
 * Maven Central): the app's credentials and link settings handed to XP2P.startService.
 */
package com.tencent.xnet;

public class XP2PAppConfig {
  public String appKey;
  public String appSecret;
  public boolean autoConfigFromDevice;
  public int type;
}

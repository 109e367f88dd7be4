// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): platform keys are accepted and not used.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}

// Stand-in for Umeng share (com.umeng.socialize.ShareContent): what is shared.
package com.umeng.socialize;

public class ShareContent {
    public String mText;
}

// Stand-in for Umeng share (com.umeng.socialize.ShareAction): sharing does nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        return this;
    }

    public void share() {
    }
}

/*
 * Plain holder for the set of tracker-related link strings, with one getter and one setter per
 * field and no logic beyond storing and returning them. No URL is validated, normalised or joined
 * to anything here, so every value comes back exactly as it was set, or null if it was never set.
 */
package com.zenmebex.base_model.config;

public class SwiftFinderLinksModel
{
    private String homeLink;                            // tracker官网首页
    private String termsOfServiceLink;                  // tracker服务条款
    private String privacyPolicyLink;                   // tracker隐私政策
    private String faqLink;                             // tracker FAQ链接
    /**
     * The default and Chinese instruction prefixes are stored side by side, and this class never
     * chooses between them by locale.
     */
    private String instructionsLink;                    // 使用说明链接前缀
    /**
     * Only the base is kept here; no method of this class appends a picture name to it.
     */
    private String deviceTypePictureNameBaseURL;        // 设备图标链接
    private String instructionsLinkCN;                  // 使用说明链接前缀(中文)

    public String getHomeLink ()
    {
        return homeLink;
    }

    public void setHomeLink (String homeLink)
    {
        this.homeLink = homeLink;
    }

    public String getTermsOfServiceLink ()
    {
        return termsOfServiceLink;
    }

    public void setTermsOfServiceLink (String termsOfServiceLink)
    {
        this.termsOfServiceLink = termsOfServiceLink;
    }

    public String getPrivacyPolicyLink ()
    {
        return privacyPolicyLink;
    }

    public void setPrivacyPolicyLink (String privacyPolicyLink)
    {
        this.privacyPolicyLink = privacyPolicyLink;
    }

    public String getFaqLink ()
    {
        return faqLink;
    }

    public void setFaqLink (String faqLink)
    {
        this.faqLink = faqLink;
    }

    public String getInstructionsLink ()
    {
        return instructionsLink;
    }

    public void setInstructionsLink (String instructionsLink)
    {
        this.instructionsLink = instructionsLink;
    }

    public String getDeviceTypePictureNameBaseURL ()
    {
        return deviceTypePictureNameBaseURL;
    }

    public void setDeviceTypePictureNameBaseURL (String deviceTypePictureNameBaseURL)
    {
        this.deviceTypePictureNameBaseURL = deviceTypePictureNameBaseURL;
    }

    public String getInstructionsLinkCN() {
        return instructionsLinkCN;
    }

    public void setInstructionsLinkCN(String instructionsLinkCN) {
        this.instructionsLinkCN = instructionsLinkCN;
    }
}

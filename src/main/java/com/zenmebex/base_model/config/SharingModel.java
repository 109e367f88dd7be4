/*
 * Plain mutable holder for sharing-prompt settings: three int thresholds, three boolean flags, the
 * text, image and link strings for a Twitter share, and a link for a Facebook share. Each getter
 * returns its field and each setter overwrites it, with no checks, defaults or derived values.
 * Until a setter runs, the ints read 0, the flags read false and the strings read null.
 */
package com.zenmebex.base_model.config;

public class SharingModel
{
    /**
     * The thresholds accept any int, including zero or negative values; how they are compared with
     * real counts is up to the code that reads them.
     */
    private int daysUntilPrompt;
    private int usesUntilPrompt;
    private int eventsUntilPrompt;
    /**
     * All three flags are independent; setting one never changes another.
     */
    private boolean promptForNewVersionIfUserShared;
    private boolean promptAtLaunch;
    private boolean previewMode;

    // Twitter
    private String twContentText;
    /**
     * Image and link are kept as raw strings and are not parsed or checked as URLs.
     */
    private String twContentImage;
    private String twContentLink;
    // FaceBook
    private String fbContentLink;

    public int getDaysUntilPrompt ()
    {
        return daysUntilPrompt;
    }

    public void setDaysUntilPrompt (int daysUntilPrompt)
    {
        this.daysUntilPrompt = daysUntilPrompt;
    }

    public int getUsesUntilPrompt ()
    {
        return usesUntilPrompt;
    }

    public void setUsesUntilPrompt (int usesUntilPrompt)
    {
        this.usesUntilPrompt = usesUntilPrompt;
    }

    public int getEventsUntilPrompt ()
    {
        return eventsUntilPrompt;
    }

    public void setEventsUntilPrompt (int eventsUntilPrompt)
    {
        this.eventsUntilPrompt = eventsUntilPrompt;
    }

    public boolean isPromptForNewVersionIfUserShared ()
    {
        return promptForNewVersionIfUserShared;
    }

    public void setPromptForNewVersionIfUserShared (boolean promptForNewVersionIfUserShared)
    {
        this.promptForNewVersionIfUserShared = promptForNewVersionIfUserShared;
    }

    public boolean isPromptAtLaunch ()
    {
        return promptAtLaunch;
    }

    public void setPromptAtLaunch (boolean promptAtLaunch)
    {
        this.promptAtLaunch = promptAtLaunch;
    }

    public boolean isPreviewMode ()
    {
        return previewMode;
    }

    public void setPreviewMode (boolean previewMode)
    {
        this.previewMode = previewMode;
    }

    public String getTwContentText ()
    {
        return twContentText;
    }

    public void setTwContentText (String twContentText)
    {
        this.twContentText = twContentText;
    }

    public String getTwContentImage ()
    {
        return twContentImage;
    }

    public void setTwContentImage (String twContentImage)
    {
        this.twContentImage = twContentImage;
    }

    public String getTwContentLink ()
    {
        return twContentLink;
    }

    public void setTwContentLink (String twContentLink)
    {
        this.twContentLink = twContentLink;
    }

    public String getFbContentLink ()
    {
        return fbContentLink;
    }

    public void setFbContentLink (String fbContentLink)
    {
        this.fbContentLink = fbContentLink;
    }
}

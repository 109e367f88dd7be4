/*
 * Carries a user's pick from the help-center choice screens to EventBus subscribers: the kind of
 * pick, device or issue, and the picked text, which the issue field holds for device picks too.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

public class ChoiceEvent {
    public static final int CHOICE_DEVICE = 0;
    public static final int CHOICE_ISSUE = 1;

    private int choiceType;
    private String issue;

    public int getChoiceType() {
        return choiceType;
    }

    public String getIssue() {
        return issue;
    }

    public ChoiceEvent(int choiceType, String issue) {
        this.choiceType = choiceType;
        this.issue = issue;
    }
}

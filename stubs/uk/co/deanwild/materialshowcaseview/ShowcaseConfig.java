// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.ShowcaseConfig): settings shared by a sequence's items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}

// Stand-in for the MaterialShowcaseView library: settings shared by the items of a sequence.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}

// Stand-in for the BlurLockView library: the directions the lock view is shown and hidden in.
package com.nightonke.blurlockview;

public class Directions {

    public enum ShowType {
        FROM_TOP_TO_BOTTOM,
        FROM_RIGHT_TO_LEFT,
        FROM_BOTTOM_TO_TOP,
        FROM_LEFT_TO_RIGHT,
        FADE_IN
    }

    public enum HideType {
        FROM_TOP_TO_BOTTOM,
        FROM_RIGHT_TO_LEFT,
        FROM_BOTTOM_TO_TOP,
        FROM_LEFT_TO_RIGHT,
        FADE_OUT
    }
}

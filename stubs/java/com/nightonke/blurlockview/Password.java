// Stand-in for the BlurLockView library: the kinds of password the lock view takes.
package com.nightonke.blurlockview;

public enum Password {
    NUMBER
}

/*
 * One callback that reports, through a boolean, whether search is available.
 */
package com.telledor.passwordmanagerfree.interfaces;

public interface EmptyInterface {
    void searchNotAvailable(boolean isAvailable);
}

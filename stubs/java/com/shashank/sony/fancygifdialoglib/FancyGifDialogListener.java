// Stand-in for the FancyGifDialog library: the callback of the dialog's buttons.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();

    void OnClick(String text);
}

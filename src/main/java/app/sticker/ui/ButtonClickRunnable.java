/*
 * When clickEnabled is true, clicks each of two buttons that is visible at run time, first then
 * second; buttons that are invisible or gone are skipped, and a disabled runnable does nothing.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Button;

public final class ButtonClickRunnable implements Runnable {

    public final boolean clickEnabled;
    public final Button firstButton;
    public final Button secondButton;

    public ButtonClickRunnable(boolean clickEnabled, Button firstButton, Button secondButton) {
        this.clickEnabled = clickEnabled;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void run() {
        if(clickEnabled) {
            // Visibility is read when the runnable runs, not when it was built, so the buttons'
            // state at that moment decides which clicks happen.
            if(firstButton.getVisibility() == View.VISIBLE) {
                firstButton.callOnClick();
            }
            if(secondButton.getVisibility() == View.VISIBLE) {
                secondButton.callOnClick();
            }
        }
    }
}

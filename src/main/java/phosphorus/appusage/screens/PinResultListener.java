/*
 * Tells the caller that PinFragment saved a new PIN or verified the stored one.
 */
package phosphorus.appusage.screens;

public interface PinResultListener {
    void onPinSet();

    void onPinVerified();
}

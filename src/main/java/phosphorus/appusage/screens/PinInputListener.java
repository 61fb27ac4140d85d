/*
 * Keypad events from the PIN screen: a digit, delete, or back.
 */
package phosphorus.appusage.screens;

public interface PinInputListener {
    void onDigit(int digit);

    void onDelete();

    void onBack();
}

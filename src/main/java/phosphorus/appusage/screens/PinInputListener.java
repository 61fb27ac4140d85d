package phosphorus.appusage.screens;

/**
 * Keypad callbacks: a digit, delete and back.
 */
public interface PinInputListener {
    void onDigit(int i);

    void onDelete();

    void onBack();
}

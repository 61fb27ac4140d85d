package phosphorus.appusage.screens;

/**
 * Button callbacks; onSelect passes the chosen category id.
 */
public interface ActionListener {
    void onSkip();

    void onSelect(int category);

    void onConfirm();

    void onOpen();

    void onRetry();

    void onCancel();
}

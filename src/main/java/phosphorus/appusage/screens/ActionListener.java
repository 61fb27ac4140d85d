package phosphorus.appusage.screens;

/**
 * Button callbacks; onSelect passes the chosen day/night mode.
 */
public interface ActionListener {
    void onAddWidget();

    void onSelect(int mode);

    void onChangePin();

    void onShowLibraries();

    void onRemoveAds();

    void onEditCategories();
}

/*
 * Turns an inflated layout into its binding object, and maps tags and variable ids back to names.
 * getDataBinder picks the binding class by layout id, then accepts the view only if its root tag
 * is exactly that layout's expected string. getLayoutId does the reverse lookup from tag to layout
 * id through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. The switch and the layout table list the same 28 layouts and tags, so adding or
 * renaming a layout means changing both. collectDependencies hands the base adapters' mapper to
 * the merged mapper that wraps this one.
 */
package phosphorus.appusage;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.*;

/**
 * Maps each data-binding layout to its binding class, checking the root tag that the layout
 * carries. The data-binding compiler would generate this class; here it is written by hand.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read once; the case checks and both error branches below use this same value.
    final Object tag = view.getTag();
    // Each case returns only on an exact tag match. A mismatch breaks out of the switch to the
    // error checks, and an id with no case returns null.
    switch(layoutId) {
      case R.layout.activity_edit_category:
        // Example: a view inflated from activity_edit_category whose root tag is
        // layout/activity_edit_category_0 gets a TabbedPagerBindingImpl. With any other tag, such
        // as layout/fragment_pin_0, the case breaks and an exception follows.
        if ("layout/activity_edit_category_0".equals(tag)) return new TabbedPagerBindingImpl(component, view);
        break;
      case R.layout.activity_edit_limit:
        if ("layout/activity_edit_limit_0".equals(tag)) return new FragmentAppListBindingImpl(component, view);
        break;
      case R.layout.activity_limit_reminder:
        if ("layout/activity_limit_reminder_0".equals(tag)) return new LottieStateBindingImpl(component, view);
        break;
      case R.layout.activity_main:
        if ("layout/activity_main_0".equals(tag)) return new MainActivityBindingImpl(component, view);
        break;
      case R.layout.adapter_group_detail_bottom:
        if ("layout/adapter_group_detail_bottom_0".equals(tag)) return new GroupDetailBottomBindingImpl(component, view);
        break;
      case R.layout.adapter_group_detail_graph:
        if ("layout/adapter_group_detail_graph_0".equals(tag)) return new GroupDetailGraphBindingImpl(component, view);
        break;
      case R.layout.adapter_group_detail_item:
        if ("layout/adapter_group_detail_item_0".equals(tag)) return new GroupDetailItemBindingImpl(component, view);
        break;
      case R.layout.adapter_header:
        if ("layout/adapter_header_0".equals(tag)) return new TitleBinding(component, view);
        break;
      case R.layout.adapter_limit_item:
        if ("layout/adapter_limit_item_0".equals(tag)) return new LimitItemBindingImpl(component, view);
        break;
      case R.layout.adapter_statistics_group_item:
        if ("layout/adapter_statistics_group_item_0".equals(tag)) return new StatisticsGroupItemBindingImpl(component, view);
        break;
      case R.layout.adapter_statistics_install_app_ads:
        if ("layout/adapter_statistics_install_app_ads_0".equals(tag)) return new InstallAppAdsBindingImpl(component, view);
        break;
      case R.layout.adapter_statistics_list_item:
        if ("layout/adapter_statistics_list_item_0".equals(tag)) return new AdapterStatisticsListItemBindingImpl(component, view);
        break;
      case R.layout.adapter_statistics_total:
        if ("layout/adapter_statistics_total_0".equals(tag)) return new AdapterStatisticsTotalBindingImpl(component, view);
        break;
      case R.layout.app_detail_duration_and_numbers:
        if ("layout/app_detail_duration_and_numbers_0".equals(tag)) return new AppDetailBindingImpl(component, view);
        break;
      case R.layout.app_detail_network_download:
        if ("layout/app_detail_network_download_0".equals(tag)) return new DownloadStatsBindingImpl(component, view);
        break;
      case R.layout.app_detail_network_upload:
        if ("layout/app_detail_network_upload_0".equals(tag)) return new UploadStatsBindingImpl(component, view);
        break;
      case R.layout.app_limit:
        if ("layout/app_limit_0".equals(tag)) return new AppUsageItemBindingImpl(component, view);
        break;
      case R.layout.date_navigator:
        if ("layout/date_navigator_0".equals(tag)) return new DateNavigatorBindingImpl(component, view);
        break;
      case R.layout.fragment_app_detail:
        if ("layout/fragment_app_detail_0".equals(tag)) return new AppDetailFragmentBindingImpl(component, view);
        break;
      case R.layout.fragment_duration_picker:
        if ("layout/fragment_duration_picker_0".equals(tag)) return new DurationPickerBindingImpl(component, view);
        break;
      case R.layout.fragment_group_detail:
        if ("layout/fragment_group_detail_0".equals(tag)) return new UsageListFragmentBinding(component, view);
        break;
      case R.layout.fragment_limit:
        if ("layout/fragment_limit_0".equals(tag)) return new LimitFragmentBindingImpl(component, view);
        break;
      case R.layout.fragment_pin:
        if ("layout/fragment_pin_0".equals(tag)) return new PinScreenBindingImpl(component, view);
        break;
      case R.layout.fragment_settings:
        if ("layout/fragment_settings_0".equals(tag)) return new SettingsFragmentBindingImpl(component, view);
        break;
      case R.layout.fragment_statistics:
        if ("layout/fragment_statistics_0".equals(tag)) return new FragmentStatisticsBindingImpl(component, view);
        break;
      case R.layout.fragment_third_party:
        if ("layout/fragment_third_party_0".equals(tag)) return new FragmentThirdPartyBindingImpl(component, view);
        break;
      case R.layout.native_ad:
        if ("layout/native_ad_0".equals(tag)) return new NativeAdBindingImpl(component, view);
        break;
      case R.layout.total_app_unlock_notification:
        if ("layout/total_app_unlock_notification_0".equals(tag)) return new NotificationPromptBindingImpl(component, view);
        break;
      // An unknown layout id returns null instead of throwing, so no tag check is done for it.
      default:
        return null;
    }
    // Reached only for a known layout whose tag did not match. A missing tag is reported apart
    // from a wrong one.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The message names the layout by its resource entry name. For example, layout fragment_pin
    // with tag layout/fragment_pin gives "The tag for fragment_pin is invalid. Received:
    // layout/fragment_pin".
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
  }

  /**
   * No layout has a merge root, so there are never several root views to bind.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the not-found answer here, both for a null tag and, below, for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // This is an exact match on the whole tag. For example, layout/native_ad_0 gives
    // R.layout.native_ad, while layout/native_ad is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key returns 0 rather than throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 10 have names; SparseArray.get returns null for any other id, such as 11. Example:
    // 10 gives appLimit, the id that AppUsageItemBindingImpl.setVariable accepts.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency. A fresh mapper instance is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The variable ids the binding classes pass to notifyPropertyChanged and setVariable.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its 11 entries. These ids must agree with the integer literals the binding classes
     * use, such as the 10 in AppUsageItemBindingImpl's setVariable and notifyPropertyChanged
     * calls.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0, named _all, is data binding's id for a change to every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "totalUsage");
      sKeys.put(3, "pinInputListener");
      sKeys.put(4, "item");
      sKeys.put(5, "launchCount");
      sKeys.put(6, "limit");
      sKeys.put(7, "listener");
      sKeys.put(8, "notificationCount");
      sKeys.put(9, "statisticsListener");
      sKeys.put(10, "appLimit");
    }
  }

  /**
   * Maps each expected root tag to its layout id for getLayoutId. Its keys are the same strings
   * the switch in getDataBinder tests.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 28 entries, one for each case of the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      sKeys.put("layout/activity_edit_category_0", R.layout.activity_edit_category);
      sKeys.put("layout/activity_edit_limit_0", R.layout.activity_edit_limit);
      sKeys.put("layout/activity_limit_reminder_0", R.layout.activity_limit_reminder);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/adapter_group_detail_bottom_0", R.layout.adapter_group_detail_bottom);
      sKeys.put("layout/adapter_group_detail_graph_0", R.layout.adapter_group_detail_graph);
      sKeys.put("layout/adapter_group_detail_item_0", R.layout.adapter_group_detail_item);
      sKeys.put("layout/adapter_header_0", R.layout.adapter_header);
      sKeys.put("layout/adapter_limit_item_0", R.layout.adapter_limit_item);
      sKeys.put("layout/adapter_statistics_group_item_0", R.layout.adapter_statistics_group_item);
      sKeys.put("layout/adapter_statistics_install_app_ads_0", R.layout.adapter_statistics_install_app_ads);
      sKeys.put("layout/adapter_statistics_list_item_0", R.layout.adapter_statistics_list_item);
      sKeys.put("layout/adapter_statistics_total_0", R.layout.adapter_statistics_total);
      sKeys.put("layout/app_detail_duration_and_numbers_0", R.layout.app_detail_duration_and_numbers);
      sKeys.put("layout/app_detail_network_download_0", R.layout.app_detail_network_download);
      sKeys.put("layout/app_detail_network_upload_0", R.layout.app_detail_network_upload);
      sKeys.put("layout/app_limit_0", R.layout.app_limit);
      sKeys.put("layout/date_navigator_0", R.layout.date_navigator);
      sKeys.put("layout/fragment_app_detail_0", R.layout.fragment_app_detail);
      sKeys.put("layout/fragment_duration_picker_0", R.layout.fragment_duration_picker);
      sKeys.put("layout/fragment_group_detail_0", R.layout.fragment_group_detail);
      sKeys.put("layout/fragment_limit_0", R.layout.fragment_limit);
      sKeys.put("layout/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
      sKeys.put("layout/fragment_third_party_0", R.layout.fragment_third_party);
      sKeys.put("layout/native_ad_0", R.layout.native_ad);
      sKeys.put("layout/total_app_unlock_notification_0", R.layout.total_app_unlock_notification);
    }
  }
}

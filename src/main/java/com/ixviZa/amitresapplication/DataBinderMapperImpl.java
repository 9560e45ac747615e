/*
 * Turns a layout resource id and an inflated root view into the matching binding object for the 23
 * layouts listed here, and maps layout tag strings back to resource ids. A request first passes
 * through INTERNAL_LAYOUT_ID_LOOKUP, which turns the resource id into a small local number. That
 * number picks a switch case, and the case checks the root view's tag string before building the
 * binding. getLayoutId goes the opposite way, from tag string to resource id, through
 * InnerLayoutIdLookup. Layouts not in the tables get null or 0. All lookup tables are static and
 * are filled once, when their class is initialised.
 */
package com.ixviZa.amitresapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.databinding.ActivityAddDeviceTowBluetoothBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityCardSdActivityBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityMosaicBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityNetOnlineBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityOthersactivityBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityRegisterBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityRetrievePwBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivitySettingListBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivitySettingRecordBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityTimeSleepBindingImpl;
import com.ixviZa.amitresapplication.databinding.ActivityTzselectListBindingImpl;
import com.ixviZa.amitresapplication.databinding.DialogChangeBindwifiFragmentBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentAlarmBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentCardSdBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentDialogSettingBtnBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentPayYunsaveBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentSettingListDialogBindingImpl;
import com.ixviZa.amitresapplication.databinding.FragmentShareListBindingImpl;
import com.ixviZa.amitresapplication.databinding.MoreScreenDialogBindingImpl;
import com.ixviZa.amitresapplication.databinding.PowerWorkDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 23 with no gaps. 0 is kept free because SparseIntArray.get
   * returns 0 for a missing key, so a new layout must take an unused number above 0. It also needs
   * an entry in each of the three places that list layouts: the static block, the switch and
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICETOWBLUETOOTH = 1;

  private static final int LAYOUT_ACTIVITYCARDSDACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYIBZ472SETTINGS = 3;

  private static final int LAYOUT_ACTIVITYMORESCREENSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYMOSAIC = 5;

  private static final int LAYOUT_ACTIVITYNETONLINE = 6;

  private static final int LAYOUT_ACTIVITYOTHERSACTIVITY = 7;

  private static final int LAYOUT_ACTIVITYREGISTER = 8;

  private static final int LAYOUT_ACTIVITYRETRIEVEPW = 9;

  private static final int LAYOUT_ACTIVITYSETTINGLIST = 10;

  private static final int LAYOUT_ACTIVITYSETTINGRECORD = 11;

  private static final int LAYOUT_ACTIVITYSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYTIMESLEEP = 13;

  private static final int LAYOUT_ACTIVITYTZSELECTLIST = 14;

  private static final int LAYOUT_DIALOGCHANGEBINDWIFIFRAGMENT = 15;

  private static final int LAYOUT_FRAGMENTALARM = 16;

  private static final int LAYOUT_FRAGMENTCARDSD = 17;

  private static final int LAYOUT_FRAGMENTDIALOGSETTINGBTN = 18;

  private static final int LAYOUT_FRAGMENTPAYYUNSAVE = 19;

  private static final int LAYOUT_FRAGMENTSETTINGLISTDIALOG = 20;

  private static final int LAYOUT_FRAGMENTSHARELIST = 21;

  private static final int LAYOUT_MORESCREENDIALOG = 22;

  private static final int LAYOUT_POWERWORKDIALOG = 23;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants; the initial capacity of
   * 23 equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put ties one resource id to its local number; a layout left out here is treated as
    // unknown by both getDataBinder overloads, even if it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_add_device_tow_bluetooth, LAYOUT_ACTIVITYADDDEVICETOWBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_card_sd_activity, LAYOUT_ACTIVITYCARDSDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_ibz472_settings, LAYOUT_ACTIVITYIBZ472SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_more_screen_settings, LAYOUT_ACTIVITYMORESCREENSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_mosaic, LAYOUT_ACTIVITYMOSAIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_net_online, LAYOUT_ACTIVITYNETONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_othersactivity, LAYOUT_ACTIVITYOTHERSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_retrieve_pw, LAYOUT_ACTIVITYRETRIEVEPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_setting_list, LAYOUT_ACTIVITYSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_setting_record, LAYOUT_ACTIVITYSETTINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_time_sleep, LAYOUT_ACTIVITYTIMESLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.activity_tzselect_list, LAYOUT_ACTIVITYTZSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.dialog_change_bindwifi_fragment, LAYOUT_DIALOGCHANGEBINDWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_alarm, LAYOUT_FRAGMENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_card_sd, LAYOUT_FRAGMENTCARDSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_dialog_setting_btn, LAYOUT_FRAGMENTDIALOGSETTINGBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_pay_yunsave, LAYOUT_FRAGMENTPAYYUNSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_setting_list_dialog, LAYOUT_FRAGMENTSETTINGLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.fragment_share_list, LAYOUT_FRAGMENTSHARELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.more_screen_dialog, LAYOUT_MORESCREENDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixviZa.amitresapplication.R.layout.power_work_dialog, LAYOUT_POWERWORKDIALOG);
  }

  /**
   * Builds the binding for a single root view. An unknown layout id returns null; a known id with
   * a null tag throws RuntimeException; a known id whose tag differs from the expected string
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, passing R.layout.fragment_alarm yields 16, while an id that is not in the table
    // yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values reach the tag check, so a view passed with an unknown layout id is
    // never inspected, and a null tag on it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read before the switch because every case compares against it; a root view
      // without its tag cannot be matched to any case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case per LAYOUT_ constant, and each builds a new binding from the given
      // component and view, so repeated calls return separate objects rather than reusing one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDEVICETOWBLUETOOTH: {
          // The expected tag is "layout/" plus the layout name plus "_0", the same strings that
          // InnerLayoutIdLookup uses as keys, so the two lists must change together.
          if ("layout/activity_add_device_tow_bluetooth_0".equals(tag)) {
            return new ActivityAddDeviceTowBluetoothBindingImpl(component, view);
          }
          // A known layout id paired with a root view whose tag does not match fails here instead
          // of binding the wrong class to the view.
          throw new IllegalArgumentException("The tag for activity_add_device_tow_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDSDACTIVITY: {
          if ("layout/activity_card_sd_activity_0".equals(tag)) {
            return new ActivityCardSdActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_card_sd_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIBZ472SETTINGS: {
          if ("layout/activity_ibz472_settings_0".equals(tag)) {
            return new ActivityIbz472SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ibz472_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORESCREENSETTINGS: {
          if ("layout/activity_more_screen_settings_0".equals(tag)) {
            return new ActivityMoreScreenSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_screen_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOSAIC: {
          if ("layout/activity_mosaic_0".equals(tag)) {
            return new ActivityMosaicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mosaic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETONLINE: {
          if ("layout/activity_net_online_0".equals(tag)) {
            return new ActivityNetOnlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_online is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERSACTIVITY: {
          if ("layout/activity_othersactivity_0".equals(tag)) {
            return new ActivityOthersactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_othersactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETRIEVEPW: {
          if ("layout/activity_retrieve_pw_0".equals(tag)) {
            return new ActivityRetrievePwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_retrieve_pw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGLIST: {
          if ("layout/activity_setting_list_0".equals(tag)) {
            return new ActivitySettingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGRECORD: {
          if ("layout/activity_setting_record_0".equals(tag)) {
            return new ActivitySettingRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMESLEEP: {
          if ("layout/activity_time_sleep_0".equals(tag)) {
            return new ActivityTimeSleepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_sleep is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTZSELECTLIST: {
          if ("layout/activity_tzselect_list_0".equals(tag)) {
            return new ActivityTzselectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tzselect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHANGEBINDWIFIFRAGMENT: {
          if ("layout/dialog_change_bindwifi_fragment_0".equals(tag)) {
            return new DialogChangeBindwifiFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_bindwifi_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARM: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new FragmentAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDSD: {
          if ("layout/fragment_card_sd_0".equals(tag)) {
            return new FragmentCardSdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_sd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGSETTINGBTN: {
          if ("layout/fragment_dialog_setting_btn_0".equals(tag)) {
            return new FragmentDialogSettingBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_setting_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYYUNSAVE: {
          if ("layout/fragment_pay_yunsave_0".equals(tag)) {
            return new FragmentPayYunsaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_yunsave is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGLISTDIALOG: {
          if ("layout/fragment_setting_list_dialog_0".equals(tag)) {
            return new FragmentSettingListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARELIST: {
          if ("layout/fragment_share_list_0".equals(tag)) {
            return new FragmentShareListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MORESCREENDIALOG: {
          if ("layout/more_screen_dialog_0".equals(tag)) {
            return new MoreScreenDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_screen_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POWERWORKDIALOG: {
          if ("layout/power_work_dialog_0".equals(tag)) {
            return new PowerWorkDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for power_work_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matching case
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root form of the lookup, in which only views[0] supplies the tag that is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form, with 0 again meaning an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The null-tag check still applies here, so a known layout with an untagged first view
        // throws even though no binding could be returned.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any known layout whose first view carries a tag the method
      // falls through and returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag such as "layout/fragment_alarm_0" to R.layout.fragment_alarm; a null tag, or one
   * not in InnerLayoutIdLookup, gives 0, the same not-found value the local table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since HashMap.get returns null for a missing key and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a binding variable id; the table holds only id 0, so 0 returns "_all"
   * and any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a list holding exactly one other mapper, the base adapters mapper from the data
   * binding library, which the library can consult for ids this class answers with null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-id names in a nested class, so under Java class initialisation rules the
   * SparseArray is filled only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, which is why every other id maps to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag strings and holding resource ids rather
   * than local numbers. Like InnerBrLookup, it is initialised on first use, here by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key must equal the tag string checked in the matching getDataBinder case; a typo on
      // either side would make getLayoutId and getDataBinder disagree about the same layout.
      sKeys.put("layout/activity_add_device_tow_bluetooth_0", com.ixviZa.amitresapplication.R.layout.activity_add_device_tow_bluetooth);
      sKeys.put("layout/activity_card_sd_activity_0", com.ixviZa.amitresapplication.R.layout.activity_card_sd_activity);
      sKeys.put("layout/activity_ibz472_settings_0", com.ixviZa.amitresapplication.R.layout.activity_ibz472_settings);
      sKeys.put("layout/activity_more_screen_settings_0", com.ixviZa.amitresapplication.R.layout.activity_more_screen_settings);
      sKeys.put("layout/activity_mosaic_0", com.ixviZa.amitresapplication.R.layout.activity_mosaic);
      sKeys.put("layout/activity_net_online_0", com.ixviZa.amitresapplication.R.layout.activity_net_online);
      sKeys.put("layout/activity_othersactivity_0", com.ixviZa.amitresapplication.R.layout.activity_othersactivity);
      sKeys.put("layout/activity_register_0", com.ixviZa.amitresapplication.R.layout.activity_register);
      sKeys.put("layout/activity_retrieve_pw_0", com.ixviZa.amitresapplication.R.layout.activity_retrieve_pw);
      sKeys.put("layout/activity_setting_list_0", com.ixviZa.amitresapplication.R.layout.activity_setting_list);
      sKeys.put("layout/activity_setting_record_0", com.ixviZa.amitresapplication.R.layout.activity_setting_record);
      sKeys.put("layout/activity_settings_0", com.ixviZa.amitresapplication.R.layout.activity_settings);
      sKeys.put("layout/activity_time_sleep_0", com.ixviZa.amitresapplication.R.layout.activity_time_sleep);
      sKeys.put("layout/activity_tzselect_list_0", com.ixviZa.amitresapplication.R.layout.activity_tzselect_list);
      sKeys.put("layout/dialog_change_bindwifi_fragment_0", com.ixviZa.amitresapplication.R.layout.dialog_change_bindwifi_fragment);
      sKeys.put("layout/fragment_alarm_0", com.ixviZa.amitresapplication.R.layout.fragment_alarm);
      sKeys.put("layout/fragment_card_sd_0", com.ixviZa.amitresapplication.R.layout.fragment_card_sd);
      sKeys.put("layout/fragment_dialog_setting_btn_0", com.ixviZa.amitresapplication.R.layout.fragment_dialog_setting_btn);
      sKeys.put("layout/fragment_pay_yunsave_0", com.ixviZa.amitresapplication.R.layout.fragment_pay_yunsave);
      sKeys.put("layout/fragment_setting_list_dialog_0", com.ixviZa.amitresapplication.R.layout.fragment_setting_list_dialog);
      sKeys.put("layout/fragment_share_list_0", com.ixviZa.amitresapplication.R.layout.fragment_share_list);
      sKeys.put("layout/more_screen_dialog_0", com.ixviZa.amitresapplication.R.layout.more_screen_dialog);
      sKeys.put("layout/power_work_dialog_0", com.ixviZa.amitresapplication.R.layout.power_work_dialog);
    }
  }
}

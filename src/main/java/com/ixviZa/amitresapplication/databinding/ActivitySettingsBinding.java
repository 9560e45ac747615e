/*
 * Keeps typed references to the views of the activity_settings layout and offers static factories
 * that either inflate that layout or wrap a tree that is already inflated. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_settings. Because the class is abstract, every instance a factory returns is a
 * subclass that had to run the protected constructor, so all fields are filled by the time a
 * caller sees the binding. Callers read views straight from the public fields and attach their own
 * listeners and values.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Data-binding base for R.layout.activity_settings, the default camera settings page
 * (SettingsActivity). The fields follow the casts in ActivitySettingsBindingImpl, in alphabetical
 * order; each is final and set once by the subclass.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  /**
   * The six LinearLayout fields whose names begin with a capital ExpandableLayout come first
   * because capital letters sort before lowercase ones. Despite the name, their type is
   * LinearLayout, not the library ExpandableLayout used by the lowercase expandable fields further
   * down, so they have only plain LinearLayout methods.
   */
  @NonNull
  public final LinearLayout ExpandableLayoutAlarm;

  @NonNull
  public final LinearLayout ExpandableLayoutLight;

  @NonNull
  public final LinearLayout ExpandableLayoutList;

  @NonNull
  public final LinearLayout ExpandableLayoutMosaic;

  @NonNull
  public final LinearLayout ExpandableLayoutSystemAll;

  @NonNull
  public final LinearLayout ExpandableLayoutVoice;

  /**
   * Its capitalised name reads like a type name; the code treats it as an ordinary LinearLayout
   * field like the others.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * MCUVersion is the first of several rows with one shape: a ConstraintLayout plus two TextViews
   * that share its prefix and end in LeftText and RightText. WLAN, cameraIP, devStatus, devType,
   * networkGateway, networkMask, systemVersion and wirelessMAC repeat that shape, and devSN adds
   * one more TextView.
   */
  @NonNull
  public final ConstraintLayout MCUVersion;

  @NonNull
  public final TextView MCUVersionLeftText;

  @NonNull
  public final TextView MCUVersionRightText;

  /**
   * Typed as a ConstraintLayout even though its name ends in But, so Button methods are not
   * available on it. The TextView OSDSettingAllTex and the SwitchCompat switchOSDAll share its OSD
   * prefix but sit far apart in the list.
   */
  @NonNull
  public final ConstraintLayout OSDSettingAllBut;

  @NonNull
  public final TextView OSDSettingAllTex;

  /**
   * SettingText, SettingTextCenter and SettingTextRight are numbered TextView families sorted as
   * strings, not numbers: SettingText1 is followed by SettingText10 through SettingText19, then
   * SettingText2, SettingText20, SettingText21 and SettingText3. The families do not share one set
   * of numbers, so do not assume that a number found in one family exists in another.
   */
  @NonNull
  public final TextView SettingText1;

  @NonNull
  public final TextView SettingText10;

  @NonNull
  public final TextView SettingText11;

  @NonNull
  public final TextView SettingText12;

  @NonNull
  public final TextView SettingText13;

  @NonNull
  public final TextView SettingText14;

  @NonNull
  public final TextView SettingText15;

  @NonNull
  public final TextView SettingText16;

  @NonNull
  public final TextView SettingText17;

  @NonNull
  public final TextView SettingText18;

  @NonNull
  public final TextView SettingText19;

  @NonNull
  public final TextView SettingText2;

  @NonNull
  public final TextView SettingText20;

  @NonNull
  public final TextView SettingText21;

  @NonNull
  public final TextView SettingText3;

  @NonNull
  public final TextView SettingText4;

  @NonNull
  public final TextView SettingText5;

  @NonNull
  public final TextView SettingText6;

  @NonNull
  public final TextView SettingText7;

  /**
   * SettingText9 ends the family because its first digit, 9, is greater than the first digit of
   * every other number in it, even 21.
   */
  @NonNull
  public final TextView SettingText9;

  /**
   * The unnumbered SettingTextCenter sorts ahead of SettingTextCenter1 because a string that is a
   * prefix of another comes first.
   */
  @NonNull
  public final TextView SettingTextCenter;

  @NonNull
  public final TextView SettingTextCenter1;

  @NonNull
  public final TextView SettingTextCenter10;

  @NonNull
  public final TextView SettingTextCenter11;

  @NonNull
  public final TextView SettingTextCenter12;

  @NonNull
  public final TextView SettingTextCenter13;

  @NonNull
  public final TextView SettingTextCenter14;

  @NonNull
  public final TextView SettingTextCenter15;

  @NonNull
  public final TextView SettingTextCenter16;

  @NonNull
  public final TextView SettingTextCenter17;

  @NonNull
  public final TextView SettingTextCenter18;

  @NonNull
  public final TextView SettingTextCenter19;

  @NonNull
  public final TextView SettingTextCenter20;

  @NonNull
  public final TextView SettingTextCenter21;

  @NonNull
  public final TextView SettingTextCenter3;

  @NonNull
  public final TextView SettingTextCenter4;

  @NonNull
  public final TextView SettingTextCenter5;

  @NonNull
  public final TextView SettingTextCenter6;

  @NonNull
  public final TextView SettingTextCenter7;

  /**
   * The SettingTextRight family follows the same string order, so SettingTextRight1 sits next to
   * SettingTextRight12 and SettingTextRight2 next to SettingTextRight20.
   */
  @NonNull
  public final TextView SettingTextRight1;

  @NonNull
  public final TextView SettingTextRight12;

  @NonNull
  public final TextView SettingTextRight14;

  @NonNull
  public final TextView SettingTextRight15;

  @NonNull
  public final TextView SettingTextRight16;

  @NonNull
  public final TextView SettingTextRight17;

  @NonNull
  public final TextView SettingTextRight18;

  @NonNull
  public final TextView SettingTextRight19;

  @NonNull
  public final TextView SettingTextRight2;

  @NonNull
  public final TextView SettingTextRight20;

  @NonNull
  public final TextView SettingTextRight21;

  @NonNull
  public final TextView SettingTextRight3;

  @NonNull
  public final TextView SettingTextRight4;

  @NonNull
  public final TextView SettingTextRight5;

  @NonNull
  public final TextView SettingTextRight6;

  @NonNull
  public final TextView SettingTextRight7;

  /**
   * WLAN comes after every Setting name and before alarm: capital W is 0x57 and lowercase a is
   * 0x61, so all names that start with a capital letter sort before all lowercase ones.
   */
  @NonNull
  public final ConstraintLayout WLAN;

  @NonNull
  public final TextView WLANLeftText;

  @NonNull
  public final TextView WLANRightText;

  /**
   * The alarm group holds two ConstraintLayout rows, three TextViews and two SwitchCompat fields.
   * SwitchCompat is a CompoundButton, so setChecked called from code fires any
   * OnCheckedChangeListener whenever the state actually changes, the same as a user tap.
   */
  @NonNull
  public final ConstraintLayout alarm;

  @NonNull
  public final ConstraintLayout alarmFlashLamp;

  @NonNull
  public final TextView alarmFlashLampSettingText;

  @NonNull
  public final TextView alarmFlashLampSettingTextCenter;

  /**
   * Reading isChecked here gives the switch's current state; a listener should be set before the
   * initial state is pushed if that first change must be seen, or after it if the first change
   * must be ignored.
   */
  @NonNull
  public final SwitchCompat alarmFlashLampSwitch;

  /**
   * Carries the number 10 but belongs to the alarm prefix group; it is a separate TextView from
   * SettingText10.
   */
  @NonNull
  public final TextView alarmSettingText10;

  @NonNull
  public final TextView alarmSettingTextCenter;

  @NonNull
  public final SwitchCompat alarmSwitch;

  /**
   * Another three-field row: the ConstraintLayout cameraIP with cameraIPLeftText and
   * cameraIPRightText.
   */
  @NonNull
  public final ConstraintLayout cameraIP;

  @NonNull
  public final TextView cameraIPLeftText;

  @NonNull
  public final TextView cameraIPRightText;

  /**
   * cameraSpeech follows a second row shape, a ConstraintLayout with three TextViews ending in
   * SettingText, SettingTextCenter and SettingTextRight. firmwareUpgrade, nightVisionMode and
   * speechVolume use the same shape.
   */
  @NonNull
  public final ConstraintLayout cameraSpeech;

  @NonNull
  public final TextView cameraSpeechSettingText;

  @NonNull
  public final TextView cameraSpeechSettingTextCenter;

  @NonNull
  public final TextView cameraSpeechSettingTextRight;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  /**
   * devSN has three TextViews instead of two: devSNLeftText, devSNRightText and an extra
   * devSNText.
   */
  @NonNull
  public final ConstraintLayout devSN;

  @NonNull
  public final TextView devSNLeftText;

  @NonNull
  public final TextView devSNRightText;

  @NonNull
  public final TextView devSNText;

  @NonNull
  public final ConstraintLayout devStatus;

  @NonNull
  public final TextView devStatusLeftText;

  @NonNull
  public final TextView devStatusRightText;

  @NonNull
  public final ConstraintLayout devType;

  @NonNull
  public final TextView devTypeLeftText;

  @NonNull
  public final TextView devTypeRightText;

  /**
   * The lowercase expandable fields that are typed ExpandableLayout come from the net.cachapa
   * library, which shows or hides its child with an animation between collapsed and expanded
   * states.
   */
  @NonNull
  public final ExpandableLayout expandableAlarm;

  @NonNull
  public final ExpandableLayout expandableLayout01;

  @NonNull
  public final ExpandableLayout expandableLayoutMosaic;

  @NonNull
  public final ExpandableLayout expandableLight;

  /**
   * Only expandableMotionExpandable here is an ExpandableLayout; expandableMotionList and
   * expandableMotionTimer that follow share the prefix but are plain LinearLayout, so expand or
   * collapse calls cannot be made on them.
   */
  @NonNull
  public final ExpandableLayout expandableMotionExpandable;

  @NonNull
  public final LinearLayout expandableMotionList;

  @NonNull
  public final LinearLayout expandableMotionTimer;

  @NonNull
  public final ExpandableLayout expandableSystemAll;

  @NonNull
  public final ExpandableLayout expandableVoice;

  @NonNull
  public final ConstraintLayout firmwareUpgrade;

  @NonNull
  public final TextView firmwareUpgradeSettingText;

  @NonNull
  public final TextView firmwareUpgradeSettingTextCenter;

  @NonNull
  public final TextView firmwareUpgradeSettingTextRight;

  /**
   * frequencyLimiting is a ConstraintLayout with two TextViews whose names end in SettingTextRight
   * and Title instead of LeftText and RightText.
   */
  @NonNull
  public final ConstraintLayout frequencyLimiting;

  @NonNull
  public final TextView frequencyLimitingSettingTextRight;

  @NonNull
  public final TextView frequencyLimitingTitle;

  /**
   * imageView13 is a TextView despite its name, while imageView8 just below is an ImageView;
   * ImageView calls such as setImageResource do not compile on imageView13.
   */
  @NonNull
  public final TextView imageView13;

  @NonNull
  public final ImageView imageView8;

  /**
   * intrusionDetectionSensitivity is an ExpandableLayout, and its group adds an ImageView, a
   * SeekBar, a ConstraintLayout and a TextView under the same prefix.
   */
  @NonNull
  public final ExpandableLayout intrusionDetectionSensitivity;

  @NonNull
  public final ImageView intrusionDetectionSensitivityIcon;

  /**
   * As a ProgressBar subclass, this SeekBar clamps values passed to setProgress into its min..max
   * range: with max 100, setProgress(150) stores 100 and setProgress(-5) stores 0 when min is 0.
   */
  @NonNull
  public final SeekBar intrusionDetectionSensitivitySeekBar;

  @NonNull
  public final ConstraintLayout intrusionDetectionSensitivitySettingListView;

  @NonNull
  public final TextView intrusionDetectionSensitivitySettingText;

  /**
   * line2, line3 and line4 are typed as plain View, so only the base View API is reachable through
   * them.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  /**
   * loading is a ProgressBar; maskLayer right after it is a plain View.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final View maskLayer;

  /**
   * minimumRecordingDuration mirrors the intrusionDetectionSensitivity group (Icon, SeekBar,
   * SettingListView, SettingText) but is a LinearLayout rather than an ExpandableLayout, and it
   * has one more TextView ending in SettingTextRight.
   */
  @NonNull
  public final LinearLayout minimumRecordingDuration;

  @NonNull
  public final ImageView minimumRecordingDurationIcon;

  @NonNull
  public final SeekBar minimumRecordingDurationSeekBar;

  @NonNull
  public final ConstraintLayout minimumRecordingDurationSettingListView;

  @NonNull
  public final TextView minimumRecordingDurationSettingText;

  @NonNull
  public final TextView minimumRecordingDurationSettingTextRight;

  /**
   * mosaicSetting is a ConstraintLayout with three TextViews; its suffixes SettingTextRight, Text
   * and UpdateContext differ from the other rows.
   */
  @NonNull
  public final ConstraintLayout mosaicSetting;

  @NonNull
  public final TextView mosaicSettingSettingTextRight;

  @NonNull
  public final TextView mosaicSettingText;

  @NonNull
  public final TextView mosaicSettingUpdateContext;

  /**
   * networkGateway and networkMask each follow the LeftText and RightText row shape.
   */
  @NonNull
  public final ConstraintLayout networkGateway;

  @NonNull
  public final TextView networkGatewayLeftText;

  @NonNull
  public final TextView networkGatewayRightText;

  @NonNull
  public final ConstraintLayout networkMask;

  @NonNull
  public final TextView networkMaskLeftText;

  @NonNull
  public final TextView networkMaskRightText;

  @NonNull
  public final ConstraintLayout nightVisionMode;

  @NonNull
  public final TextView nightVisionModeSettingText;

  @NonNull
  public final TextView nightVisionModeSettingTextCenter;

  @NonNull
  public final TextView nightVisionModeSettingTextRight;

  /**
   * otherSettings pairs a ConstraintLayout with an ImageView and two TextViews numbered 01 and 02.
   */
  @NonNull
  public final ConstraintLayout otherSettings;

  @NonNull
  public final ImageView otherSettingsIcon;

  @NonNull
  public final TextView otherSettingsText01;

  @NonNull
  public final TextView otherSettingsText02;

  /**
   * pilotLamp is a ConstraintLayout row with two TextViews and a SwitchCompat; the SwitchCompat
   * checked-state rules given for the alarm group apply here too.
   */
  @NonNull
  public final ConstraintLayout pilotLamp;

  @NonNull
  public final TextView pilotLampSettingText;

  @NonNull
  public final TextView pilotLampSettingTextCenter;

  @NonNull
  public final SwitchCompat pilotLampSwitch;

  /**
   * The only Button in the binding; a caller reacts to it through setOnClickListener.
   */
  @NonNull
  public final Button removeVideoBtn;

  /**
   * An unprefixed SeekBar in addition to the two prefixed ones, with the same clamping of
   * setProgress into its range.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * The settingIcon ImageViews sort as strings too: settingIcon1, settingIcon10 to settingIcon19,
   * settingIcon2, settingIcon20, settingIcon21, settingIcon3 and so on, ending with settingIcon9.
   */
  @NonNull
  public final ImageView settingIcon1;

  @NonNull
  public final ImageView settingIcon10;

  @NonNull
  public final ImageView settingIcon11;

  @NonNull
  public final ImageView settingIcon12;

  @NonNull
  public final ImageView settingIcon13;

  @NonNull
  public final ImageView settingIcon14;

  @NonNull
  public final ImageView settingIcon15;

  @NonNull
  public final ImageView settingIcon16;

  @NonNull
  public final ImageView settingIcon17;

  @NonNull
  public final ImageView settingIcon18;

  @NonNull
  public final ImageView settingIcon19;

  @NonNull
  public final ImageView settingIcon2;

  @NonNull
  public final ImageView settingIcon20;

  @NonNull
  public final ImageView settingIcon21;

  @NonNull
  public final ImageView settingIcon3;

  @NonNull
  public final ImageView settingIcon4;

  @NonNull
  public final ImageView settingIcon5;

  @NonNull
  public final ImageView settingIcon6;

  @NonNull
  public final ImageView settingIcon7;

  @NonNull
  public final ImageView settingIcon9;

  /**
   * Every settingListView field is a ConstraintLayout except settingListView8, so code that treats
   * the whole family as ConstraintLayout must handle that one separately.
   */
  @NonNull
  public final ConstraintLayout settingListView1;

  @NonNull
  public final ConstraintLayout settingListView10;

  @NonNull
  public final ConstraintLayout settingListView11;

  @NonNull
  public final ConstraintLayout settingListView12;

  @NonNull
  public final ConstraintLayout settingListView13;

  @NonNull
  public final ConstraintLayout settingListView14;

  @NonNull
  public final ConstraintLayout settingListView15;

  @NonNull
  public final ConstraintLayout settingListView16;

  @NonNull
  public final ConstraintLayout settingListView17;

  @NonNull
  public final ConstraintLayout settingListView18;

  @NonNull
  public final ConstraintLayout settingListView19;

  @NonNull
  public final ConstraintLayout settingListView2;

  @NonNull
  public final ConstraintLayout settingListView20;

  @NonNull
  public final ConstraintLayout settingListView21;

  @NonNull
  public final ConstraintLayout settingListView3;

  @NonNull
  public final ConstraintLayout settingListView4;

  @NonNull
  public final ConstraintLayout settingListView5;

  @NonNull
  public final ConstraintLayout settingListView6;

  @NonNull
  public final ConstraintLayout settingListView7;

  /**
   * This one is a LinearLayout, unlike its numbered siblings on both sides.
   */
  @NonNull
  public final LinearLayout settingListView8;

  @NonNull
  public final ConstraintLayout settingListView9;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ConstraintLayout speechVolume;

  @NonNull
  public final TextView speechVolumeSettingText;

  @NonNull
  public final TextView speechVolumeSettingTextCenter;

  @NonNull
  public final TextView speechVolumeSettingTextRight;

  /**
   * subscribe groups a ConstraintLayout, a SwitchCompat and a TextView under one prefix.
   */
  @NonNull
  public final ConstraintLayout subscribe;

  @NonNull
  public final SwitchCompat subscribeSwitch;

  @NonNull
  public final TextView subscribeText;

  /**
   * The numbered switches sort as switch10, switch11, switch13, switch9, because the character 9
   * sorts after 1.
   */
  @NonNull
  public final SwitchCompat switch10;

  @NonNull
  public final SwitchCompat switch11;

  @NonNull
  public final SwitchCompat switch13;

  @NonNull
  public final SwitchCompat switch9;

  /**
   * switchOSDAll is the SwitchCompat that shares the OSD prefix with OSDSettingAllBut and
   * OSDSettingAllTex near the top.
   */
  @NonNull
  public final SwitchCompat switchOSDAll;

  @NonNull
  public final ConstraintLayout systemVersion;

  @NonNull
  public final TextView systemVersionLeftText;

  @NonNull
  public final TextView systemVersionRightText;

  /**
   * A lone TextView with a generic numbered name and no prefix group.
   */
  @NonNull
  public final TextView textView45;

  /**
   * timeOffDetection is a LinearLayout whose group includes an ImageView, a ConstraintLayout, a
   * TextView and a SwitchCompat.
   */
  @NonNull
  public final LinearLayout timeOffDetection;

  @NonNull
  public final ImageView timeOffDetectionSettingIcon;

  @NonNull
  public final ConstraintLayout timeOffDetectionSettingListView;

  @NonNull
  public final TextView timeOffDetectionSettingText;

  @NonNull
  public final SwitchCompat timeOffDetectionSwitch;

  /**
   * timingSetting is a LinearLayout, while timingSettingConstraintLayout in the same group is a
   * ConstraintLayout holding the same prefix.
   */
  @NonNull
  public final LinearLayout timingSetting;

  @NonNull
  public final ConstraintLayout timingSettingConstraintLayout;

  @NonNull
  public final TextView timingSettingRightText;

  @NonNull
  public final ImageView timingSettingSettingIcon;

  @NonNull
  public final TextView timingSettingSettingText;

  /**
   * The updateContext TextViews sort as strings: updateContext1, 12, 14 through 21, then 3 to 7.
   */
  @NonNull
  public final TextView updateContext1;

  @NonNull
  public final TextView updateContext12;

  @NonNull
  public final TextView updateContext14;

  @NonNull
  public final TextView updateContext15;

  @NonNull
  public final TextView updateContext16;

  @NonNull
  public final TextView updateContext17;

  @NonNull
  public final TextView updateContext18;

  @NonNull
  public final TextView updateContext19;

  @NonNull
  public final TextView updateContext20;

  @NonNull
  public final TextView updateContext21;

  @NonNull
  public final TextView updateContext3;

  @NonNull
  public final TextView updateContext4;

  @NonNull
  public final TextView updateContext5;

  @NonNull
  public final TextView updateContext6;

  @NonNull
  public final TextView updateContext7;

  /**
   * warn2 is an ImageView.
   */
  @NonNull
  public final ImageView warn2;

  /**
   * wirelessMAC and its two TextViews come last because w is the highest first letter among the
   * lowercase names.
   */
  @NonNull
  public final ConstraintLayout wirelessMAC;

  @NonNull
  public final TextView wirelessMACLeftText;

  @NonNull
  public final TextView wirelessMACRightText;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ExpandableLayoutAlarm, LinearLayout ExpandableLayoutLight,
      LinearLayout ExpandableLayoutList, LinearLayout ExpandableLayoutMosaic,
      LinearLayout ExpandableLayoutSystemAll, LinearLayout ExpandableLayoutVoice,
      LinearLayout LinearLayout1, ConstraintLayout MCUVersion, TextView MCUVersionLeftText,
      TextView MCUVersionRightText, ConstraintLayout OSDSettingAllBut, TextView OSDSettingAllTex,
      TextView SettingText1, TextView SettingText10, TextView SettingText11, TextView SettingText12,
      TextView SettingText13, TextView SettingText14, TextView SettingText15,
      TextView SettingText16, TextView SettingText17, TextView SettingText18,
      TextView SettingText19, TextView SettingText2, TextView SettingText20, TextView SettingText21,
      TextView SettingText3, TextView SettingText4, TextView SettingText5, TextView SettingText6,
      TextView SettingText7, TextView SettingText9, TextView SettingTextCenter,
      TextView SettingTextCenter1, TextView SettingTextCenter10, TextView SettingTextCenter11,
      TextView SettingTextCenter12, TextView SettingTextCenter13, TextView SettingTextCenter14,
      TextView SettingTextCenter15, TextView SettingTextCenter16, TextView SettingTextCenter17,
      TextView SettingTextCenter18, TextView SettingTextCenter19, TextView SettingTextCenter20,
      TextView SettingTextCenter21, TextView SettingTextCenter3, TextView SettingTextCenter4,
      TextView SettingTextCenter5, TextView SettingTextCenter6, TextView SettingTextCenter7,
      TextView SettingTextRight1, TextView SettingTextRight12, TextView SettingTextRight14,
      TextView SettingTextRight15, TextView SettingTextRight16, TextView SettingTextRight17,
      TextView SettingTextRight18, TextView SettingTextRight19, TextView SettingTextRight2,
      TextView SettingTextRight20, TextView SettingTextRight21, TextView SettingTextRight3,
      TextView SettingTextRight4, TextView SettingTextRight5, TextView SettingTextRight6,
      TextView SettingTextRight7, ConstraintLayout WLAN, TextView WLANLeftText,
      TextView WLANRightText, ConstraintLayout alarm, ConstraintLayout alarmFlashLamp,
      TextView alarmFlashLampSettingText, TextView alarmFlashLampSettingTextCenter,
      SwitchCompat alarmFlashLampSwitch, TextView alarmSettingText10,
      TextView alarmSettingTextCenter, SwitchCompat alarmSwitch, ConstraintLayout cameraIP,
      TextView cameraIPLeftText, TextView cameraIPRightText, ConstraintLayout cameraSpeech,
      TextView cameraSpeechSettingText, TextView cameraSpeechSettingTextCenter,
      TextView cameraSpeechSettingTextRight, ConstraintLayout constraintLayout7,
      ConstraintLayout devSN, TextView devSNLeftText, TextView devSNRightText, TextView devSNText,
      ConstraintLayout devStatus, TextView devStatusLeftText, TextView devStatusRightText,
      ConstraintLayout devType, TextView devTypeLeftText, TextView devTypeRightText,
      ExpandableLayout expandableAlarm, ExpandableLayout expandableLayout01,
      ExpandableLayout expandableLayoutMosaic, ExpandableLayout expandableLight,
      ExpandableLayout expandableMotionExpandable, LinearLayout expandableMotionList,
      LinearLayout expandableMotionTimer, ExpandableLayout expandableSystemAll,
      ExpandableLayout expandableVoice, ConstraintLayout firmwareUpgrade,
      TextView firmwareUpgradeSettingText, TextView firmwareUpgradeSettingTextCenter,
      TextView firmwareUpgradeSettingTextRight, ConstraintLayout frequencyLimiting,
      TextView frequencyLimitingSettingTextRight, TextView frequencyLimitingTitle,
      TextView imageView13, ImageView imageView8, ExpandableLayout intrusionDetectionSensitivity,
      ImageView intrusionDetectionSensitivityIcon, SeekBar intrusionDetectionSensitivitySeekBar,
      ConstraintLayout intrusionDetectionSensitivitySettingListView,
      TextView intrusionDetectionSensitivitySettingText, View line2, View line3, View line4,
      ProgressBar loading, View maskLayer, LinearLayout minimumRecordingDuration,
      ImageView minimumRecordingDurationIcon, SeekBar minimumRecordingDurationSeekBar,
      ConstraintLayout minimumRecordingDurationSettingListView,
      TextView minimumRecordingDurationSettingText,
      TextView minimumRecordingDurationSettingTextRight, ConstraintLayout mosaicSetting,
      TextView mosaicSettingSettingTextRight, TextView mosaicSettingText,
      TextView mosaicSettingUpdateContext, ConstraintLayout networkGateway,
      TextView networkGatewayLeftText, TextView networkGatewayRightText,
      ConstraintLayout networkMask, TextView networkMaskLeftText, TextView networkMaskRightText,
      ConstraintLayout nightVisionMode, TextView nightVisionModeSettingText,
      TextView nightVisionModeSettingTextCenter, TextView nightVisionModeSettingTextRight,
      ConstraintLayout otherSettings, ImageView otherSettingsIcon, TextView otherSettingsText01,
      TextView otherSettingsText02, ConstraintLayout pilotLamp, TextView pilotLampSettingText,
      TextView pilotLampSettingTextCenter, SwitchCompat pilotLampSwitch, Button removeVideoBtn,
      SeekBar seekBar, ImageView settingIcon1, ImageView settingIcon10, ImageView settingIcon11,
      ImageView settingIcon12, ImageView settingIcon13, ImageView settingIcon14,
      ImageView settingIcon15, ImageView settingIcon16, ImageView settingIcon17,
      ImageView settingIcon18, ImageView settingIcon19, ImageView settingIcon2,
      ImageView settingIcon20, ImageView settingIcon21, ImageView settingIcon3,
      ImageView settingIcon4, ImageView settingIcon5, ImageView settingIcon6,
      ImageView settingIcon7, ImageView settingIcon9, ConstraintLayout settingListView1,
      ConstraintLayout settingListView10, ConstraintLayout settingListView11,
      ConstraintLayout settingListView12, ConstraintLayout settingListView13,
      ConstraintLayout settingListView14, ConstraintLayout settingListView15,
      ConstraintLayout settingListView16, ConstraintLayout settingListView17,
      ConstraintLayout settingListView18, ConstraintLayout settingListView19,
      ConstraintLayout settingListView2, ConstraintLayout settingListView20,
      ConstraintLayout settingListView21, ConstraintLayout settingListView3,
      ConstraintLayout settingListView4, ConstraintLayout settingListView5,
      ConstraintLayout settingListView6, ConstraintLayout settingListView7,
      LinearLayout settingListView8, ConstraintLayout settingListView9, TextView settingTitle,
      ConstraintLayout speechVolume, TextView speechVolumeSettingText,
      TextView speechVolumeSettingTextCenter, TextView speechVolumeSettingTextRight,
      ConstraintLayout subscribe, SwitchCompat subscribeSwitch, TextView subscribeText,
      SwitchCompat switch10, SwitchCompat switch11, SwitchCompat switch13, SwitchCompat switch9,
      SwitchCompat switchOSDAll, ConstraintLayout systemVersion, TextView systemVersionLeftText,
      TextView systemVersionRightText, TextView textView45, LinearLayout timeOffDetection,
      ImageView timeOffDetectionSettingIcon, ConstraintLayout timeOffDetectionSettingListView,
      TextView timeOffDetectionSettingText, SwitchCompat timeOffDetectionSwitch,
      LinearLayout timingSetting, ConstraintLayout timingSettingConstraintLayout,
      TextView timingSettingRightText, ImageView timingSettingSettingIcon,
      TextView timingSettingSettingText, TextView updateContext1, TextView updateContext12,
      TextView updateContext14, TextView updateContext15, TextView updateContext16,
      TextView updateContext17, TextView updateContext18, TextView updateContext19,
      TextView updateContext20, TextView updateContext21, TextView updateContext3,
      TextView updateContext4, TextView updateContext5, TextView updateContext6,
      TextView updateContext7, ImageView warn2, ConstraintLayout wirelessMAC,
      TextView wirelessMACLeftText, TextView wirelessMACRightText) {
    // Java requires this call before any field is assigned. ViewDataBinding keeps the component
    // and root view, and uses _localFieldCount to size its table of listeners for observable
    // variables.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments follow the declaration order. Each field is final, so this is its only
    // allowed assignment, and leaving one out fails compilation because a final field must be
    // definitely assigned by the end of the constructor.
    this.ExpandableLayoutAlarm = ExpandableLayoutAlarm;
    this.ExpandableLayoutLight = ExpandableLayoutLight;
    this.ExpandableLayoutList = ExpandableLayoutList;
    this.ExpandableLayoutMosaic = ExpandableLayoutMosaic;
    this.ExpandableLayoutSystemAll = ExpandableLayoutSystemAll;
    this.ExpandableLayoutVoice = ExpandableLayoutVoice;
    this.LinearLayout1 = LinearLayout1;
    this.MCUVersion = MCUVersion;
    this.MCUVersionLeftText = MCUVersionLeftText;
    this.MCUVersionRightText = MCUVersionRightText;
    this.OSDSettingAllBut = OSDSettingAllBut;
    this.OSDSettingAllTex = OSDSettingAllTex;
    this.SettingText1 = SettingText1;
    this.SettingText10 = SettingText10;
    this.SettingText11 = SettingText11;
    this.SettingText12 = SettingText12;
    this.SettingText13 = SettingText13;
    this.SettingText14 = SettingText14;
    this.SettingText15 = SettingText15;
    this.SettingText16 = SettingText16;
    this.SettingText17 = SettingText17;
    this.SettingText18 = SettingText18;
    this.SettingText19 = SettingText19;
    this.SettingText2 = SettingText2;
    this.SettingText20 = SettingText20;
    this.SettingText21 = SettingText21;
    this.SettingText3 = SettingText3;
    this.SettingText4 = SettingText4;
    this.SettingText5 = SettingText5;
    this.SettingText6 = SettingText6;
    this.SettingText7 = SettingText7;
    this.SettingText9 = SettingText9;
    this.SettingTextCenter = SettingTextCenter;
    this.SettingTextCenter1 = SettingTextCenter1;
    this.SettingTextCenter10 = SettingTextCenter10;
    this.SettingTextCenter11 = SettingTextCenter11;
    this.SettingTextCenter12 = SettingTextCenter12;
    this.SettingTextCenter13 = SettingTextCenter13;
    this.SettingTextCenter14 = SettingTextCenter14;
    this.SettingTextCenter15 = SettingTextCenter15;
    this.SettingTextCenter16 = SettingTextCenter16;
    this.SettingTextCenter17 = SettingTextCenter17;
    this.SettingTextCenter18 = SettingTextCenter18;
    this.SettingTextCenter19 = SettingTextCenter19;
    this.SettingTextCenter20 = SettingTextCenter20;
    this.SettingTextCenter21 = SettingTextCenter21;
    this.SettingTextCenter3 = SettingTextCenter3;
    this.SettingTextCenter4 = SettingTextCenter4;
    this.SettingTextCenter5 = SettingTextCenter5;
    this.SettingTextCenter6 = SettingTextCenter6;
    this.SettingTextCenter7 = SettingTextCenter7;
    this.SettingTextRight1 = SettingTextRight1;
    this.SettingTextRight12 = SettingTextRight12;
    this.SettingTextRight14 = SettingTextRight14;
    this.SettingTextRight15 = SettingTextRight15;
    this.SettingTextRight16 = SettingTextRight16;
    this.SettingTextRight17 = SettingTextRight17;
    this.SettingTextRight18 = SettingTextRight18;
    this.SettingTextRight19 = SettingTextRight19;
    this.SettingTextRight2 = SettingTextRight2;
    this.SettingTextRight20 = SettingTextRight20;
    this.SettingTextRight21 = SettingTextRight21;
    this.SettingTextRight3 = SettingTextRight3;
    this.SettingTextRight4 = SettingTextRight4;
    this.SettingTextRight5 = SettingTextRight5;
    this.SettingTextRight6 = SettingTextRight6;
    this.SettingTextRight7 = SettingTextRight7;
    this.WLAN = WLAN;
    this.WLANLeftText = WLANLeftText;
    this.WLANRightText = WLANRightText;
    this.alarm = alarm;
    this.alarmFlashLamp = alarmFlashLamp;
    this.alarmFlashLampSettingText = alarmFlashLampSettingText;
    this.alarmFlashLampSettingTextCenter = alarmFlashLampSettingTextCenter;
    this.alarmFlashLampSwitch = alarmFlashLampSwitch;
    this.alarmSettingText10 = alarmSettingText10;
    this.alarmSettingTextCenter = alarmSettingTextCenter;
    this.alarmSwitch = alarmSwitch;
    this.cameraIP = cameraIP;
    this.cameraIPLeftText = cameraIPLeftText;
    this.cameraIPRightText = cameraIPRightText;
    this.cameraSpeech = cameraSpeech;
    this.cameraSpeechSettingText = cameraSpeechSettingText;
    this.cameraSpeechSettingTextCenter = cameraSpeechSettingTextCenter;
    this.cameraSpeechSettingTextRight = cameraSpeechSettingTextRight;
    this.constraintLayout7 = constraintLayout7;
    this.devSN = devSN;
    this.devSNLeftText = devSNLeftText;
    this.devSNRightText = devSNRightText;
    this.devSNText = devSNText;
    this.devStatus = devStatus;
    this.devStatusLeftText = devStatusLeftText;
    this.devStatusRightText = devStatusRightText;
    this.devType = devType;
    this.devTypeLeftText = devTypeLeftText;
    this.devTypeRightText = devTypeRightText;
    this.expandableAlarm = expandableAlarm;
    this.expandableLayout01 = expandableLayout01;
    this.expandableLayoutMosaic = expandableLayoutMosaic;
    this.expandableLight = expandableLight;
    this.expandableMotionExpandable = expandableMotionExpandable;
    this.expandableMotionList = expandableMotionList;
    this.expandableMotionTimer = expandableMotionTimer;
    this.expandableSystemAll = expandableSystemAll;
    this.expandableVoice = expandableVoice;
    this.firmwareUpgrade = firmwareUpgrade;
    this.firmwareUpgradeSettingText = firmwareUpgradeSettingText;
    this.firmwareUpgradeSettingTextCenter = firmwareUpgradeSettingTextCenter;
    this.firmwareUpgradeSettingTextRight = firmwareUpgradeSettingTextRight;
    this.frequencyLimiting = frequencyLimiting;
    this.frequencyLimitingSettingTextRight = frequencyLimitingSettingTextRight;
    this.frequencyLimitingTitle = frequencyLimitingTitle;
    this.imageView13 = imageView13;
    this.imageView8 = imageView8;
    this.intrusionDetectionSensitivity = intrusionDetectionSensitivity;
    this.intrusionDetectionSensitivityIcon = intrusionDetectionSensitivityIcon;
    this.intrusionDetectionSensitivitySeekBar = intrusionDetectionSensitivitySeekBar;
    this.intrusionDetectionSensitivitySettingListView = intrusionDetectionSensitivitySettingListView;
    this.intrusionDetectionSensitivitySettingText = intrusionDetectionSensitivitySettingText;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.loading = loading;
    this.maskLayer = maskLayer;
    this.minimumRecordingDuration = minimumRecordingDuration;
    this.minimumRecordingDurationIcon = minimumRecordingDurationIcon;
    this.minimumRecordingDurationSeekBar = minimumRecordingDurationSeekBar;
    this.minimumRecordingDurationSettingListView = minimumRecordingDurationSettingListView;
    this.minimumRecordingDurationSettingText = minimumRecordingDurationSettingText;
    this.minimumRecordingDurationSettingTextRight = minimumRecordingDurationSettingTextRight;
    this.mosaicSetting = mosaicSetting;
    this.mosaicSettingSettingTextRight = mosaicSettingSettingTextRight;
    this.mosaicSettingText = mosaicSettingText;
    this.mosaicSettingUpdateContext = mosaicSettingUpdateContext;
    this.networkGateway = networkGateway;
    this.networkGatewayLeftText = networkGatewayLeftText;
    this.networkGatewayRightText = networkGatewayRightText;
    this.networkMask = networkMask;
    this.networkMaskLeftText = networkMaskLeftText;
    this.networkMaskRightText = networkMaskRightText;
    this.nightVisionMode = nightVisionMode;
    this.nightVisionModeSettingText = nightVisionModeSettingText;
    this.nightVisionModeSettingTextCenter = nightVisionModeSettingTextCenter;
    this.nightVisionModeSettingTextRight = nightVisionModeSettingTextRight;
    this.otherSettings = otherSettings;
    this.otherSettingsIcon = otherSettingsIcon;
    this.otherSettingsText01 = otherSettingsText01;
    this.otherSettingsText02 = otherSettingsText02;
    this.pilotLamp = pilotLamp;
    this.pilotLampSettingText = pilotLampSettingText;
    this.pilotLampSettingTextCenter = pilotLampSettingTextCenter;
    this.pilotLampSwitch = pilotLampSwitch;
    this.removeVideoBtn = removeVideoBtn;
    this.seekBar = seekBar;
    this.settingIcon1 = settingIcon1;
    this.settingIcon10 = settingIcon10;
    this.settingIcon11 = settingIcon11;
    this.settingIcon12 = settingIcon12;
    this.settingIcon13 = settingIcon13;
    this.settingIcon14 = settingIcon14;
    this.settingIcon15 = settingIcon15;
    this.settingIcon16 = settingIcon16;
    this.settingIcon17 = settingIcon17;
    this.settingIcon18 = settingIcon18;
    this.settingIcon19 = settingIcon19;
    this.settingIcon2 = settingIcon2;
    this.settingIcon20 = settingIcon20;
    this.settingIcon21 = settingIcon21;
    this.settingIcon3 = settingIcon3;
    this.settingIcon4 = settingIcon4;
    this.settingIcon5 = settingIcon5;
    this.settingIcon6 = settingIcon6;
    this.settingIcon7 = settingIcon7;
    this.settingIcon9 = settingIcon9;
    this.settingListView1 = settingListView1;
    this.settingListView10 = settingListView10;
    this.settingListView11 = settingListView11;
    this.settingListView12 = settingListView12;
    this.settingListView13 = settingListView13;
    this.settingListView14 = settingListView14;
    this.settingListView15 = settingListView15;
    this.settingListView16 = settingListView16;
    this.settingListView17 = settingListView17;
    this.settingListView18 = settingListView18;
    this.settingListView19 = settingListView19;
    this.settingListView2 = settingListView2;
    this.settingListView20 = settingListView20;
    this.settingListView21 = settingListView21;
    this.settingListView3 = settingListView3;
    this.settingListView4 = settingListView4;
    this.settingListView5 = settingListView5;
    this.settingListView6 = settingListView6;
    this.settingListView7 = settingListView7;
    this.settingListView8 = settingListView8;
    this.settingListView9 = settingListView9;
    this.settingTitle = settingTitle;
    this.speechVolume = speechVolume;
    this.speechVolumeSettingText = speechVolumeSettingText;
    this.speechVolumeSettingTextCenter = speechVolumeSettingTextCenter;
    this.speechVolumeSettingTextRight = speechVolumeSettingTextRight;
    this.subscribe = subscribe;
    this.subscribeSwitch = subscribeSwitch;
    this.subscribeText = subscribeText;
    this.switch10 = switch10;
    this.switch11 = switch11;
    this.switch13 = switch13;
    this.switch9 = switch9;
    this.switchOSDAll = switchOSDAll;
    this.systemVersion = systemVersion;
    this.systemVersionLeftText = systemVersionLeftText;
    this.systemVersionRightText = systemVersionRightText;
    this.textView45 = textView45;
    this.timeOffDetection = timeOffDetection;
    this.timeOffDetectionSettingIcon = timeOffDetectionSettingIcon;
    this.timeOffDetectionSettingListView = timeOffDetectionSettingListView;
    this.timeOffDetectionSettingText = timeOffDetectionSettingText;
    this.timeOffDetectionSwitch = timeOffDetectionSwitch;
    this.timingSetting = timingSetting;
    this.timingSettingConstraintLayout = timingSettingConstraintLayout;
    this.timingSettingRightText = timingSettingRightText;
    this.timingSettingSettingIcon = timingSettingSettingIcon;
    this.timingSettingSettingText = timingSettingSettingText;
    this.updateContext1 = updateContext1;
    this.updateContext12 = updateContext12;
    this.updateContext14 = updateContext14;
    this.updateContext15 = updateContext15;
    this.updateContext16 = updateContext16;
    this.updateContext17 = updateContext17;
    this.updateContext18 = updateContext18;
    this.updateContext19 = updateContext19;
    this.updateContext20 = updateContext20;
    this.updateContext21 = updateContext21;
    this.updateContext3 = updateContext3;
    this.updateContext4 = updateContext4;
    this.updateContext5 = updateContext5;
    this.updateContext6 = updateContext6;
    this.updateContext7 = updateContext7;
    this.warn2 = warn2;
    this.wirelessMAC = wirelessMAC;
    this.wirelessMACLeftText = wirelessMACLeftText;
    // This is the last field; once it is set the binding is fully filled, and the constructor does
    // nothing else.
    this.wirelessMACRightText = wirelessMACRightText;
  }

  /**
   * The main inflate entry point. With attachToRoot true, LayoutInflater adds the inflated tree to
   * root as a child. With root non-null and attachToRoot false, root only supplies layout params
   * for the top view. With root null, no parent is involved.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or
    // null if it was never set, and that value is passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that accepts an explicit component; the non-deprecated overload above routes
   * through it.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_settings and builds the matching binding; the type
    // argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view; useful when the tree is handed to setContentView or added to a
   * container later.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, so it behaves the same as calling the deprecated
    // overload below with getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form of the parentless inflate that accepts an explicit component.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means LayoutInflater has no parent to build LayoutParams from the top
    // element's layout_ attributes, so the returned root has none until a parent or setContentView
    // gives it some.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  /**
   * Wraps a view tree inflated outside these factories, using the default component; view is
   * expected to be the root of an activity_settings tree.
   */
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with DataBindingUtil.getDefaultComponent(), which may
    // be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form of bind that accepts an explicit component.
   */
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is declared to return the base ViewDataBinding type, so the result is
    // cast; the layout id tells data binding which binding class to build for this view.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}

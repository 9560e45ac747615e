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
 * Data-binding base for R.layout.activity_more_screen_settings, the settings page of two-channel
 * cameras (MoreScreenSettings). The fields follow the casts in
 * ActivityMoreScreenSettingsBindingImpl, in alphabetical order; each is final and set once by the
 * subclass.
 */
public abstract class ActivityMoreScreenSettingsBinding extends ViewDataBinding {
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

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ConstraintLayout MCUVersion;

  @NonNull
  public final TextView MCUVersionLeftText;

  @NonNull
  public final TextView MCUVersionRightText;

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

  @NonNull
  public final TextView SettingText9;

  @NonNull
  public final TextView SettingTextCenter10;

  @NonNull
  public final TextView SettingTextCenter11;

  @NonNull
  public final TextView SettingTextCenter12;

  @NonNull
  public final TextView SettingTextCenter13;

  @NonNull
  public final TextView SettingTextCenter15;

  @NonNull
  public final TextView SettingTextCenter16;

  @NonNull
  public final TextView SettingTextCenter17;

  @NonNull
  public final TextView SettingTextCenter18;

  @NonNull
  public final TextView SettingTextCenter3;

  @NonNull
  public final TextView SettingTextCenter5;

  @NonNull
  public final TextView SettingTextRight1;

  @NonNull
  public final TextView SettingTextRight12;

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

  @NonNull
  public final ConstraintLayout alarm;

  @NonNull
  public final ConstraintLayout alarmFlashLamp;

  @NonNull
  public final TextView alarmFlashLampSettingText;

  @NonNull
  public final TextView alarmFlashLampSettingTextCenter;

  @NonNull
  public final SwitchCompat alarmFlashLampSwitch;

  @NonNull
  public final TextView alarmSettingText10;

  @NonNull
  public final TextView alarmSettingTextCenter;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final ConstraintLayout alarmType;

  @NonNull
  public final TextView alarmTypeRightText;

  @NonNull
  public final TextView alarmTypeSettingText10;

  @NonNull
  public final ConstraintLayout animalConstraintLayout;

  @NonNull
  public final SwitchCompat animalSwitch;

  @NonNull
  public final TextView animalTitle;

  @NonNull
  public final LinearLayout aovSenseAovGap;

  @NonNull
  public final ImageView aovSenseAovGapIcon;

  @NonNull
  public final SeekBar aovSenseAovGapSeekBar;

  @NonNull
  public final ConstraintLayout aovSenseAovGapSettingListView;

  @NonNull
  public final TextView aovSenseAovGapSettingText;

  @NonNull
  public final TextView aovSenseAovGapSettingTextRight;

  @NonNull
  public final LinearLayout aovSenseDuration;

  @NonNull
  public final ImageView aovSenseDurationIcon;

  @NonNull
  public final SeekBar aovSenseDurationSeekBar;

  @NonNull
  public final ConstraintLayout aovSenseDurationSettingListView;

  @NonNull
  public final TextView aovSenseDurationSettingText;

  @NonNull
  public final TextView aovSenseDurationSettingTextRight;

  @NonNull
  public final ConstraintLayout cameraReboot;

  @NonNull
  public final ConstraintLayout cameraSpeech;

  @NonNull
  public final TextView cameraSpeechSettingText;

  @NonNull
  public final TextView cameraSpeechSettingTextCenter;

  @NonNull
  public final TextView cameraSpeechSettingTextRight;

  @NonNull
  public final ConstraintLayout carConstraintLayout;

  @NonNull
  public final SwitchCompat carSwitch;

  @NonNull
  public final TextView carTitle;

  @NonNull
  public final ConstraintLayout constraintLayout7;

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

  @NonNull
  public final ExpandableLayout expandableAlarm;

  @NonNull
  public final ExpandableLayout expandableLayout01;

  @NonNull
  public final ExpandableLayout expandableLayoutMosaic;

  @NonNull
  public final ExpandableLayout expandableLight;

  @NonNull
  public final ExpandableLayout expandableMotionExpandable;

  @NonNull
  public final ExpandableLayout expandableSystemAll;

  @NonNull
  public final ExpandableLayout expandableVoice;

  @NonNull
  public final ConstraintLayout feedback;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final TextView feedbackText01;

  @NonNull
  public final TextView feedbackText02;

  @NonNull
  public final ConstraintLayout firmwareUpgrade;

  @NonNull
  public final TextView firmwareUpgradeSettingText;

  @NonNull
  public final TextView firmwareUpgradeSettingTextCenter;

  @NonNull
  public final TextView firmwareUpgradeSettingTextRight;

  @NonNull
  public final ConstraintLayout frequencyLimiting;

  @NonNull
  public final TextView frequencyLimitingSettingTextRight;

  @NonNull
  public final TextView frequencyLimitingTitle;

  @NonNull
  public final LinearLayout generalSetting;

  @NonNull
  public final LinearLayout humanoidDetection;

  @NonNull
  public final TextView imageView13;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final SeekBar inVolSeekBar;

  @NonNull
  public final ConstraintLayout lightSens;

  @NonNull
  public final SeekBar lightSensSeekBar;

  @NonNull
  public final TextView lightSensSettingText;

  @NonNull
  public final TextView lightSensSettingTextCenter;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final View maskLayer;

  @NonNull
  public final ConstraintLayout mdConstraintLayout;

  @NonNull
  public final SwitchCompat mdSwitch;

  @NonNull
  public final TextView mdTitle;

  @NonNull
  public final ConstraintLayout mosaicSetting;

  @NonNull
  public final TextView mosaicSettingSettingTextRight;

  @NonNull
  public final TextView mosaicSettingText;

  @NonNull
  public final TextView mosaicSettingUpdateContext;

  @NonNull
  public final ConstraintLayout nightVisionMode;

  @NonNull
  public final TextView nightVisionModeSettingText;

  @NonNull
  public final TextView nightVisionModeSettingTextCenter;

  @NonNull
  public final TextView nightVisionModeSettingTextRight;

  @NonNull
  public final ConstraintLayout openCamera;

  @NonNull
  public final ImageView openCameraIcon;

  @NonNull
  public final SwitchCompat openCameraSwitch;

  @NonNull
  public final TextView openCameraText;

  @NonNull
  public final ConstraintLayout openRecord;

  @NonNull
  public final TextView openRecordRightText;

  @NonNull
  public final ConstraintLayout otherSettings;

  @NonNull
  public final ImageView otherSettingsIcon;

  @NonNull
  public final TextView otherSettingsText01;

  @NonNull
  public final TextView otherSettingsText02;

  @NonNull
  public final SeekBar outVolSeekBar;

  @NonNull
  public final TextView payServeLine;

  @NonNull
  public final ConstraintLayout peopleConstraintLayout;

  @NonNull
  public final LinearLayout peopleLinear;

  @NonNull
  public final SwitchCompat peopleSwitch;

  @NonNull
  public final TextView peopleTitle;

  @NonNull
  public final ConstraintLayout pilotLamp;

  @NonNull
  public final TextView pilotLampSettingText;

  @NonNull
  public final TextView pilotLampSettingTextCenter;

  @NonNull
  public final SwitchCompat pilotLampSwitch;

  @NonNull
  public final Button removeVideoBtn;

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
  public final ConstraintLayout settingListView20;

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

  @NonNull
  public final ConstraintLayout settingModel;

  @NonNull
  public final ImageView settingModelIcon;

  @NonNull
  public final TextView settingModelText;

  @NonNull
  public final TextView settingModelTextCenter;

  @NonNull
  public final ExpandableLayout settingModelTextExpandable;

  @NonNull
  public final TextView settingModelTextRight;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ConstraintLayout speechInVolume;

  @NonNull
  public final TextView speechInVolumeSettingText;

  @NonNull
  public final TextView speechIntVolSettingTextCenter;

  @NonNull
  public final TextView speechOutVolSettingTextCenter;

  @NonNull
  public final ConstraintLayout speechVolume;

  @NonNull
  public final TextView speechVolumeSettingText;

  @NonNull
  public final ConstraintLayout subscribe;

  @NonNull
  public final SwitchCompat subscribeSwitch;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final SwitchCompat switch10;

  @NonNull
  public final SwitchCompat switch11;

  @NonNull
  public final SwitchCompat switch13;

  @NonNull
  public final ConstraintLayout systemVersion;

  @NonNull
  public final TextView systemVersionLeftText;

  @NonNull
  public final TextView systemVersionRightText;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final ImageView timeOffDetectionSettingIcon;

  @NonNull
  public final ConstraintLayout timeOffDetectionSettingListView;

  @NonNull
  public final TextView timeOffDetectionSettingText;

  @NonNull
  public final SwitchCompat timeOffDetectionSwitch;

  @NonNull
  public final ConstraintLayout timingSettingConstraintLayout;

  @NonNull
  public final TextView timingSettingRightText;

  @NonNull
  public final ImageView timingSettingSettingIcon;

  @NonNull
  public final TextView timingSettingSettingText;

  @NonNull
  public final ConstraintLayout trackConstraintLayout;

  @NonNull
  public final SwitchCompat trackSwitch;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final TextView updateContext12;

  @NonNull
  public final TextView updateContext15;

  @NonNull
  public final TextView updateContext16;

  @NonNull
  public final TextView updateContext17;

  @NonNull
  public final TextView updateContext18;

  @NonNull
  public final TextView updateContext3;

  @NonNull
  public final TextView updateContext5;

  protected ActivityMoreScreenSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ExpandableLayoutAlarm, LinearLayout ExpandableLayoutLight,
      LinearLayout ExpandableLayoutList, LinearLayout ExpandableLayoutMosaic,
      LinearLayout ExpandableLayoutSystemAll, LinearLayout ExpandableLayoutVoice,
      LinearLayout LinearLayout1, ConstraintLayout MCUVersion, TextView MCUVersionLeftText,
      TextView MCUVersionRightText, TextView SettingText1, TextView SettingText10,
      TextView SettingText11, TextView SettingText12, TextView SettingText13,
      TextView SettingText15, TextView SettingText16, TextView SettingText17,
      TextView SettingText18, TextView SettingText19, TextView SettingText20,
      TextView SettingText21, TextView SettingText3, TextView SettingText4, TextView SettingText5,
      TextView SettingText6, TextView SettingText7, TextView SettingText9,
      TextView SettingTextCenter10, TextView SettingTextCenter11, TextView SettingTextCenter12,
      TextView SettingTextCenter13, TextView SettingTextCenter15, TextView SettingTextCenter16,
      TextView SettingTextCenter17, TextView SettingTextCenter18, TextView SettingTextCenter3,
      TextView SettingTextCenter5, TextView SettingTextRight1, TextView SettingTextRight12,
      TextView SettingTextRight15, TextView SettingTextRight16, TextView SettingTextRight17,
      TextView SettingTextRight18, TextView SettingTextRight19, TextView SettingTextRight20,
      TextView SettingTextRight21, TextView SettingTextRight3, TextView SettingTextRight4,
      TextView SettingTextRight5, TextView SettingTextRight6, TextView SettingTextRight7,
      ConstraintLayout alarm, ConstraintLayout alarmFlashLamp, TextView alarmFlashLampSettingText,
      TextView alarmFlashLampSettingTextCenter, SwitchCompat alarmFlashLampSwitch,
      TextView alarmSettingText10, TextView alarmSettingTextCenter, SwitchCompat alarmSwitch,
      ConstraintLayout alarmType, TextView alarmTypeRightText, TextView alarmTypeSettingText10,
      ConstraintLayout animalConstraintLayout, SwitchCompat animalSwitch, TextView animalTitle,
      LinearLayout aovSenseAovGap, ImageView aovSenseAovGapIcon, SeekBar aovSenseAovGapSeekBar,
      ConstraintLayout aovSenseAovGapSettingListView, TextView aovSenseAovGapSettingText,
      TextView aovSenseAovGapSettingTextRight, LinearLayout aovSenseDuration,
      ImageView aovSenseDurationIcon, SeekBar aovSenseDurationSeekBar,
      ConstraintLayout aovSenseDurationSettingListView, TextView aovSenseDurationSettingText,
      TextView aovSenseDurationSettingTextRight, ConstraintLayout cameraReboot,
      ConstraintLayout cameraSpeech, TextView cameraSpeechSettingText,
      TextView cameraSpeechSettingTextCenter, TextView cameraSpeechSettingTextRight,
      ConstraintLayout carConstraintLayout, SwitchCompat carSwitch, TextView carTitle,
      ConstraintLayout constraintLayout7, ConstraintLayout devSN, TextView devSNLeftText,
      TextView devSNRightText, TextView devSNText, ConstraintLayout devStatus,
      TextView devStatusLeftText, TextView devStatusRightText, ConstraintLayout devType,
      TextView devTypeLeftText, TextView devTypeRightText, ExpandableLayout expandableAlarm,
      ExpandableLayout expandableLayout01, ExpandableLayout expandableLayoutMosaic,
      ExpandableLayout expandableLight, ExpandableLayout expandableMotionExpandable,
      ExpandableLayout expandableSystemAll, ExpandableLayout expandableVoice,
      ConstraintLayout feedback, ImageView feedbackIcon, TextView feedbackText01,
      TextView feedbackText02, ConstraintLayout firmwareUpgrade,
      TextView firmwareUpgradeSettingText, TextView firmwareUpgradeSettingTextCenter,
      TextView firmwareUpgradeSettingTextRight, ConstraintLayout frequencyLimiting,
      TextView frequencyLimitingSettingTextRight, TextView frequencyLimitingTitle,
      LinearLayout generalSetting, LinearLayout humanoidDetection, TextView imageView13,
      ImageView imageView8, SeekBar inVolSeekBar, ConstraintLayout lightSens,
      SeekBar lightSensSeekBar, TextView lightSensSettingText, TextView lightSensSettingTextCenter,
      ProgressBar loading, View maskLayer, ConstraintLayout mdConstraintLayout,
      SwitchCompat mdSwitch, TextView mdTitle, ConstraintLayout mosaicSetting,
      TextView mosaicSettingSettingTextRight, TextView mosaicSettingText,
      TextView mosaicSettingUpdateContext, ConstraintLayout nightVisionMode,
      TextView nightVisionModeSettingText, TextView nightVisionModeSettingTextCenter,
      TextView nightVisionModeSettingTextRight, ConstraintLayout openCamera,
      ImageView openCameraIcon, SwitchCompat openCameraSwitch, TextView openCameraText,
      ConstraintLayout openRecord, TextView openRecordRightText, ConstraintLayout otherSettings,
      ImageView otherSettingsIcon, TextView otherSettingsText01, TextView otherSettingsText02,
      SeekBar outVolSeekBar, TextView payServeLine, ConstraintLayout peopleConstraintLayout,
      LinearLayout peopleLinear, SwitchCompat peopleSwitch, TextView peopleTitle,
      ConstraintLayout pilotLamp, TextView pilotLampSettingText,
      TextView pilotLampSettingTextCenter, SwitchCompat pilotLampSwitch, Button removeVideoBtn,
      ImageView settingIcon1, ImageView settingIcon10, ImageView settingIcon11,
      ImageView settingIcon12, ImageView settingIcon13, ImageView settingIcon15,
      ImageView settingIcon16, ImageView settingIcon17, ImageView settingIcon18,
      ImageView settingIcon19, ImageView settingIcon20, ImageView settingIcon21,
      ImageView settingIcon3, ImageView settingIcon4, ImageView settingIcon5,
      ImageView settingIcon6, ImageView settingIcon7, ImageView settingIcon9,
      ConstraintLayout settingListView1, ConstraintLayout settingListView10,
      ConstraintLayout settingListView11, ConstraintLayout settingListView12,
      ConstraintLayout settingListView13, ConstraintLayout settingListView15,
      ConstraintLayout settingListView16, ConstraintLayout settingListView17,
      ConstraintLayout settingListView18, ConstraintLayout settingListView19,
      ConstraintLayout settingListView20, ConstraintLayout settingListView3,
      ConstraintLayout settingListView4, ConstraintLayout settingListView5,
      ConstraintLayout settingListView6, ConstraintLayout settingListView7,
      ConstraintLayout settingModel, ImageView settingModelIcon, TextView settingModelText,
      TextView settingModelTextCenter, ExpandableLayout settingModelTextExpandable,
      TextView settingModelTextRight, TextView settingTitle, ConstraintLayout speechInVolume,
      TextView speechInVolumeSettingText, TextView speechIntVolSettingTextCenter,
      TextView speechOutVolSettingTextCenter, ConstraintLayout speechVolume,
      TextView speechVolumeSettingText, ConstraintLayout subscribe, SwitchCompat subscribeSwitch,
      TextView subscribeText, SwitchCompat switch10, SwitchCompat switch11, SwitchCompat switch13,
      ConstraintLayout systemVersion, TextView systemVersionLeftText,
      TextView systemVersionRightText, TextView textView45, ImageView timeOffDetectionSettingIcon,
      ConstraintLayout timeOffDetectionSettingListView, TextView timeOffDetectionSettingText,
      SwitchCompat timeOffDetectionSwitch, ConstraintLayout timingSettingConstraintLayout,
      TextView timingSettingRightText, ImageView timingSettingSettingIcon,
      TextView timingSettingSettingText, ConstraintLayout trackConstraintLayout,
      SwitchCompat trackSwitch, TextView trackTitle, TextView updateContext12,
      TextView updateContext15, TextView updateContext16, TextView updateContext17,
      TextView updateContext18, TextView updateContext3, TextView updateContext5) {
    super(_bindingComponent, _root, _localFieldCount);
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
    this.SettingText1 = SettingText1;
    this.SettingText10 = SettingText10;
    this.SettingText11 = SettingText11;
    this.SettingText12 = SettingText12;
    this.SettingText13 = SettingText13;
    this.SettingText15 = SettingText15;
    this.SettingText16 = SettingText16;
    this.SettingText17 = SettingText17;
    this.SettingText18 = SettingText18;
    this.SettingText19 = SettingText19;
    this.SettingText20 = SettingText20;
    this.SettingText21 = SettingText21;
    this.SettingText3 = SettingText3;
    this.SettingText4 = SettingText4;
    this.SettingText5 = SettingText5;
    this.SettingText6 = SettingText6;
    this.SettingText7 = SettingText7;
    this.SettingText9 = SettingText9;
    this.SettingTextCenter10 = SettingTextCenter10;
    this.SettingTextCenter11 = SettingTextCenter11;
    this.SettingTextCenter12 = SettingTextCenter12;
    this.SettingTextCenter13 = SettingTextCenter13;
    this.SettingTextCenter15 = SettingTextCenter15;
    this.SettingTextCenter16 = SettingTextCenter16;
    this.SettingTextCenter17 = SettingTextCenter17;
    this.SettingTextCenter18 = SettingTextCenter18;
    this.SettingTextCenter3 = SettingTextCenter3;
    this.SettingTextCenter5 = SettingTextCenter5;
    this.SettingTextRight1 = SettingTextRight1;
    this.SettingTextRight12 = SettingTextRight12;
    this.SettingTextRight15 = SettingTextRight15;
    this.SettingTextRight16 = SettingTextRight16;
    this.SettingTextRight17 = SettingTextRight17;
    this.SettingTextRight18 = SettingTextRight18;
    this.SettingTextRight19 = SettingTextRight19;
    this.SettingTextRight20 = SettingTextRight20;
    this.SettingTextRight21 = SettingTextRight21;
    this.SettingTextRight3 = SettingTextRight3;
    this.SettingTextRight4 = SettingTextRight4;
    this.SettingTextRight5 = SettingTextRight5;
    this.SettingTextRight6 = SettingTextRight6;
    this.SettingTextRight7 = SettingTextRight7;
    this.alarm = alarm;
    this.alarmFlashLamp = alarmFlashLamp;
    this.alarmFlashLampSettingText = alarmFlashLampSettingText;
    this.alarmFlashLampSettingTextCenter = alarmFlashLampSettingTextCenter;
    this.alarmFlashLampSwitch = alarmFlashLampSwitch;
    this.alarmSettingText10 = alarmSettingText10;
    this.alarmSettingTextCenter = alarmSettingTextCenter;
    this.alarmSwitch = alarmSwitch;
    this.alarmType = alarmType;
    this.alarmTypeRightText = alarmTypeRightText;
    this.alarmTypeSettingText10 = alarmTypeSettingText10;
    this.animalConstraintLayout = animalConstraintLayout;
    this.animalSwitch = animalSwitch;
    this.animalTitle = animalTitle;
    this.aovSenseAovGap = aovSenseAovGap;
    this.aovSenseAovGapIcon = aovSenseAovGapIcon;
    this.aovSenseAovGapSeekBar = aovSenseAovGapSeekBar;
    this.aovSenseAovGapSettingListView = aovSenseAovGapSettingListView;
    this.aovSenseAovGapSettingText = aovSenseAovGapSettingText;
    this.aovSenseAovGapSettingTextRight = aovSenseAovGapSettingTextRight;
    this.aovSenseDuration = aovSenseDuration;
    this.aovSenseDurationIcon = aovSenseDurationIcon;
    this.aovSenseDurationSeekBar = aovSenseDurationSeekBar;
    this.aovSenseDurationSettingListView = aovSenseDurationSettingListView;
    this.aovSenseDurationSettingText = aovSenseDurationSettingText;
    this.aovSenseDurationSettingTextRight = aovSenseDurationSettingTextRight;
    this.cameraReboot = cameraReboot;
    this.cameraSpeech = cameraSpeech;
    this.cameraSpeechSettingText = cameraSpeechSettingText;
    this.cameraSpeechSettingTextCenter = cameraSpeechSettingTextCenter;
    this.cameraSpeechSettingTextRight = cameraSpeechSettingTextRight;
    this.carConstraintLayout = carConstraintLayout;
    this.carSwitch = carSwitch;
    this.carTitle = carTitle;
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
    this.expandableSystemAll = expandableSystemAll;
    this.expandableVoice = expandableVoice;
    this.feedback = feedback;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText01 = feedbackText01;
    this.feedbackText02 = feedbackText02;
    this.firmwareUpgrade = firmwareUpgrade;
    this.firmwareUpgradeSettingText = firmwareUpgradeSettingText;
    this.firmwareUpgradeSettingTextCenter = firmwareUpgradeSettingTextCenter;
    this.firmwareUpgradeSettingTextRight = firmwareUpgradeSettingTextRight;
    this.frequencyLimiting = frequencyLimiting;
    this.frequencyLimitingSettingTextRight = frequencyLimitingSettingTextRight;
    this.frequencyLimitingTitle = frequencyLimitingTitle;
    this.generalSetting = generalSetting;
    this.humanoidDetection = humanoidDetection;
    this.imageView13 = imageView13;
    this.imageView8 = imageView8;
    this.inVolSeekBar = inVolSeekBar;
    this.lightSens = lightSens;
    this.lightSensSeekBar = lightSensSeekBar;
    this.lightSensSettingText = lightSensSettingText;
    this.lightSensSettingTextCenter = lightSensSettingTextCenter;
    this.loading = loading;
    this.maskLayer = maskLayer;
    this.mdConstraintLayout = mdConstraintLayout;
    this.mdSwitch = mdSwitch;
    this.mdTitle = mdTitle;
    this.mosaicSetting = mosaicSetting;
    this.mosaicSettingSettingTextRight = mosaicSettingSettingTextRight;
    this.mosaicSettingText = mosaicSettingText;
    this.mosaicSettingUpdateContext = mosaicSettingUpdateContext;
    this.nightVisionMode = nightVisionMode;
    this.nightVisionModeSettingText = nightVisionModeSettingText;
    this.nightVisionModeSettingTextCenter = nightVisionModeSettingTextCenter;
    this.nightVisionModeSettingTextRight = nightVisionModeSettingTextRight;
    this.openCamera = openCamera;
    this.openCameraIcon = openCameraIcon;
    this.openCameraSwitch = openCameraSwitch;
    this.openCameraText = openCameraText;
    this.openRecord = openRecord;
    this.openRecordRightText = openRecordRightText;
    this.otherSettings = otherSettings;
    this.otherSettingsIcon = otherSettingsIcon;
    this.otherSettingsText01 = otherSettingsText01;
    this.otherSettingsText02 = otherSettingsText02;
    this.outVolSeekBar = outVolSeekBar;
    this.payServeLine = payServeLine;
    this.peopleConstraintLayout = peopleConstraintLayout;
    this.peopleLinear = peopleLinear;
    this.peopleSwitch = peopleSwitch;
    this.peopleTitle = peopleTitle;
    this.pilotLamp = pilotLamp;
    this.pilotLampSettingText = pilotLampSettingText;
    this.pilotLampSettingTextCenter = pilotLampSettingTextCenter;
    this.pilotLampSwitch = pilotLampSwitch;
    this.removeVideoBtn = removeVideoBtn;
    this.settingIcon1 = settingIcon1;
    this.settingIcon10 = settingIcon10;
    this.settingIcon11 = settingIcon11;
    this.settingIcon12 = settingIcon12;
    this.settingIcon13 = settingIcon13;
    this.settingIcon15 = settingIcon15;
    this.settingIcon16 = settingIcon16;
    this.settingIcon17 = settingIcon17;
    this.settingIcon18 = settingIcon18;
    this.settingIcon19 = settingIcon19;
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
    this.settingListView15 = settingListView15;
    this.settingListView16 = settingListView16;
    this.settingListView17 = settingListView17;
    this.settingListView18 = settingListView18;
    this.settingListView19 = settingListView19;
    this.settingListView20 = settingListView20;
    this.settingListView3 = settingListView3;
    this.settingListView4 = settingListView4;
    this.settingListView5 = settingListView5;
    this.settingListView6 = settingListView6;
    this.settingListView7 = settingListView7;
    this.settingModel = settingModel;
    this.settingModelIcon = settingModelIcon;
    this.settingModelText = settingModelText;
    this.settingModelTextCenter = settingModelTextCenter;
    this.settingModelTextExpandable = settingModelTextExpandable;
    this.settingModelTextRight = settingModelTextRight;
    this.settingTitle = settingTitle;
    this.speechInVolume = speechInVolume;
    this.speechInVolumeSettingText = speechInVolumeSettingText;
    this.speechIntVolSettingTextCenter = speechIntVolSettingTextCenter;
    this.speechOutVolSettingTextCenter = speechOutVolSettingTextCenter;
    this.speechVolume = speechVolume;
    this.speechVolumeSettingText = speechVolumeSettingText;
    this.subscribe = subscribe;
    this.subscribeSwitch = subscribeSwitch;
    this.subscribeText = subscribeText;
    this.switch10 = switch10;
    this.switch11 = switch11;
    this.switch13 = switch13;
    this.systemVersion = systemVersion;
    this.systemVersionLeftText = systemVersionLeftText;
    this.systemVersionRightText = systemVersionRightText;
    this.textView45 = textView45;
    this.timeOffDetectionSettingIcon = timeOffDetectionSettingIcon;
    this.timeOffDetectionSettingListView = timeOffDetectionSettingListView;
    this.timeOffDetectionSettingText = timeOffDetectionSettingText;
    this.timeOffDetectionSwitch = timeOffDetectionSwitch;
    this.timingSettingConstraintLayout = timingSettingConstraintLayout;
    this.timingSettingRightText = timingSettingRightText;
    this.timingSettingSettingIcon = timingSettingSettingIcon;
    this.timingSettingSettingText = timingSettingSettingText;
    this.trackConstraintLayout = trackConstraintLayout;
    this.trackSwitch = trackSwitch;
    this.trackTitle = trackTitle;
    this.updateContext12 = updateContext12;
    this.updateContext15 = updateContext15;
    this.updateContext16 = updateContext16;
    this.updateContext17 = updateContext17;
    this.updateContext18 = updateContext18;
    this.updateContext3 = updateContext3;
    this.updateContext5 = updateContext5;
  }

  @NonNull
  public static ActivityMoreScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreScreenSettingsBinding>inflateInternal(inflater, R.layout.activity_more_screen_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreScreenSettingsBinding>inflateInternal(inflater, R.layout.activity_more_screen_settings, null, false, component);
  }

  public static ActivityMoreScreenSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoreScreenSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMoreScreenSettingsBinding)bind(component, view, R.layout.activity_more_screen_settings);
  }
}

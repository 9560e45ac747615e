/*
 * Holds typed references to the views of the settings screen in R.layout.activity_ibz472_settings
 * and offers static factories that produce an instance either by inflating that layout or by
 * wrapping a view tree already inflated from it. Every inflate path ends in
 * ViewDataBinding.inflateInternal, and every bind path ends in ViewDataBinding.bind, with that
 * same layout id. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object handed back is a
 * subclass instance built by the data binding library, and that subclass supplies the views to the
 * protected constructor. The constructor stores each view once in a public final field, so callers
 * read switches, seek bars, texts and expandable sections straight off the binding instead of
 * looking them up by id.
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
 * Extends ViewDataBinding, so it inherits getRoot() and the rest of the base binding behaviour;
 * what it declares itself is only view fields, one constructor and static factories.
 */
public abstract class ActivityIbz472SettingsBinding extends ViewDataBinding {
  /**
   * Named like an expandable section but declared as a plain LinearLayout. All six
   * ExpandableLayout* fields starting here are LinearLayout, while the lowercase expandable*
   * fields below are the library ExpandableLayout type, so code that needs to expand or collapse a
   * section must go through those.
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
   * ICCID, MCUVersion, devSN, devStatus, devType and systemVersion share one shape: a
   * ConstraintLayout row holding a LeftText and a RightText TextView. devSN adds a third TextView,
   * devSNText.
   */
  @NonNull
  public final ConstraintLayout ICCID;

  @NonNull
  public final TextView ICCIDLeftText;

  @NonNull
  public final TextView ICCIDRightText;

  /**
   * Named only by its type and a number. Its role is set by where it sits in the layout, and
   * nothing in this class says which views it contains.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ConstraintLayout MCUVersion;

  @NonNull
  public final TextView MCUVersionLeftText;

  @NonNull
  public final TextView MCUVersionRightText;

  /**
   * SettingText, settingIcon and settingListView fields use one index set: 1, 2, 4, 6, 7 and 9
   * through 21, eighteen fields each. Indices 3, 5 and 8 do not exist in any of these groups.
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
  public final TextView SettingText4;

  @NonNull
  public final TextView SettingText6;

  @NonNull
  public final TextView SettingText7;

  @NonNull
  public final TextView SettingText9;

  /**
   * SettingTextCenter has seventeen fields, with the same indices as SettingText except 9. Code
   * that walks rows by index must skip 9 here even though SettingText9 exists.
   */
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
  public final TextView SettingTextCenter2;

  @NonNull
  public final TextView SettingTextCenter20;

  @NonNull
  public final TextView SettingTextCenter21;

  @NonNull
  public final TextView SettingTextCenter4;

  @NonNull
  public final TextView SettingTextCenter6;

  @NonNull
  public final TextView SettingTextCenter7;

  /**
   * SettingTextRight has fourteen fields: 1, 2, 4, 6, 7, 12 and 14 through 21. There is no Right
   * text for 9, 10, 11 or 13, so a row-by-index loop must check which texts a row has before
   * touching them.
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
  public final TextView SettingTextRight4;

  @NonNull
  public final TextView SettingTextRight6;

  @NonNull
  public final TextView SettingTextRight7;

  /**
   * The alarm and alarmFlashLamp rows each combine a ConstraintLayout, label TextViews and a
   * SwitchCompat. alarmSettingText10 shares the number 10 with SettingText10 but is a separate
   * field bound to a separate view.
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
   * One of eleven SwitchCompat fields in this class. Each switch keeps its own checked state, and
   * nothing here links one switch to another.
   */
  @NonNull
  public final SwitchCompat alarmFlashLampSwitch;

  @NonNull
  public final TextView alarmSettingText10;

  @NonNull
  public final TextView alarmSettingTextCenter;

  @NonNull
  public final SwitchCompat alarmSwitch;

  /**
   * animal, car and people each have a ConstraintLayout container, a SwitchCompat and a title
   * TextView. people also has an extra LinearLayout, peopleLinear.
   */
  @NonNull
  public final ConstraintLayout animalConstraintLayout;

  @NonNull
  public final SwitchCompat animalSwitch;

  @NonNull
  public final TextView animalTitle;

  /**
   * aovSenseAovGap and aovSenseDuration have parallel shapes: a LinearLayout, an ImageView icon, a
   * SeekBar, a ConstraintLayout list row and a left and right TextView. A change made to one group
   * usually needs the matching change in the other.
   */
  @NonNull
  public final LinearLayout aovSenseAovGap;

  @NonNull
  public final ImageView aovSenseAovGapIcon;

  /**
   * One of three SeekBar fields, with aovSenseDurationSeekBar and the standalone seekBar. Each has
   * its own progress value, and nothing here ties them together.
   */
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

  /**
   * cameraSpeech, firmwareUpgrade, nightVisionMode and speechVolume follow one pattern: a
   * ConstraintLayout row with SettingText, SettingTextCenter and SettingTextRight TextViews, named
   * with the row's prefix.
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

  /**
   * Seven fields have the library ExpandableLayout type: expandableAlarm, expandableLayout01,
   * expandableLayoutMosaic, expandableLight, expandableSystemAll, expandableVoice and
   * settingModelTextExpandable. These, not the LinearLayout fields with similar names, carry the
   * library's expand and collapse methods.
   */
  @NonNull
  public final ExpandableLayout expandableAlarm;

  @NonNull
  public final ExpandableLayout expandableLayout01;

  @NonNull
  public final ExpandableLayout expandableLayoutMosaic;

  @NonNull
  public final ExpandableLayout expandableLight;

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
   * The frequencyLimiting row has no left SettingText. Its texts are a title, a center text, a
   * right text and an updateContext TextView.
   */
  @NonNull
  public final ConstraintLayout frequencyLimiting;

  @NonNull
  public final TextView frequencyLimitingSettingTextCenter;

  @NonNull
  public final TextView frequencyLimitingSettingTextRight;

  @NonNull
  public final TextView frequencyLimitingTitle;

  @NonNull
  public final TextView frequencyLimitingUpdateContext;

  /**
   * Declared as a TextView despite its name, so only TextView members such as setText apply to it.
   * Code that treats it as an image will not compile.
   */
  @NonNull
  public final TextView imageView13;

  /**
   * A real ImageView, unlike imageView13 above.
   */
  @NonNull
  public final ImageView imageView8;

  /**
   * line2, line3 and line4 are bare View references, so only View-level members such as visibility
   * or background are available through them.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  /**
   * The only ProgressBar in the binding. Its shown or hidden state is whatever the owning screen
   * last set.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * A plain View rather than a layout, so it holds no children. Like any View it can be shown,
   * hidden or given click handling by the owning screen.
   */
  @NonNull
  public final View maskLayer;

  /**
   * mosaicSetting groups a ConstraintLayout row with a left text, a right text and an
   * updateContext TextView, the same trio frequencyLimiting uses apart from the title.
   */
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

  /**
   * The otherSettings row carries an ImageView icon and two numbered TextViews, 01 and 02, rather
   * than the Left or Right names used elsewhere.
   */
  @NonNull
  public final ConstraintLayout otherSettings;

  @NonNull
  public final ImageView otherSettingsIcon;

  @NonNull
  public final TextView otherSettingsText01;

  @NonNull
  public final TextView otherSettingsText02;

  @NonNull
  public final ConstraintLayout peopleConstraintLayout;

  @NonNull
  public final LinearLayout peopleLinear;

  @NonNull
  public final SwitchCompat peopleSwitch;

  @NonNull
  public final TextView peopleTitle;

  /**
   * pilotLamp pairs its row with two label TextViews and a SwitchCompat, the same shape as
   * alarmFlashLamp.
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
   * The only Button field. Every other tappable row in this binding is a layout, a switch or a
   * seek bar.
   */
  @NonNull
  public final Button removeVideoBtn;

  /**
   * A standalone SeekBar that has no prefix tying it to a row, unlike the two aovSense seek bars.
   */
  @NonNull
  public final SeekBar seekBar;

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
  public final ImageView settingIcon4;

  @NonNull
  public final ImageView settingIcon6;

  @NonNull
  public final ImageView settingIcon7;

  @NonNull
  public final ImageView settingIcon9;

  /**
   * settingListView uses the same eighteen indices as SettingText and settingIcon. Together the
   * three form one numbered row family, so index n refers to the same row across all three.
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
  public final ConstraintLayout settingListView4;

  @NonNull
  public final ConstraintLayout settingListView6;

  @NonNull
  public final ConstraintLayout settingListView7;

  @NonNull
  public final ConstraintLayout settingListView9;

  /**
   * settingModel holds an icon, left, center and right texts, and its own ExpandableLayout,
   * settingModelTextExpandable. It is the only row whose expandable part is named after the row.
   */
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

  /**
   * A single title TextView for the screen, separate from the per-row title fields such as
   * peopleTitle.
   */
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
   * The subscribe row holds subscribeSwitch, subscribeText and subscribeSettingTextCenter9. That
   * last field keeps its own name and is not one of the SettingTextCenter group, which has no
   * index 9.
   */
  @NonNull
  public final ConstraintLayout subscribe;

  @NonNull
  public final TextView subscribeSettingTextCenter9;

  @NonNull
  public final SwitchCompat subscribeSwitch;

  @NonNull
  public final TextView subscribeText;

  /**
   * switch9, switch10, switch11 and switch13 are SwitchCompat fields named only by number, with no
   * switch12. Which row each sits in is decided by the layout, not by anything in this class.
   */
  @NonNull
  public final SwitchCompat switch10;

  @NonNull
  public final SwitchCompat switch11;

  @NonNull
  public final SwitchCompat switch13;

  @NonNull
  public final SwitchCompat switch9;

  @NonNull
  public final ConstraintLayout systemVersion;

  @NonNull
  public final TextView systemVersionLeftText;

  @NonNull
  public final TextView systemVersionRightText;

  /**
   * Named only by type and number. As a TextView it is reached only through TextView members.
   */
  @NonNull
  public final TextView textView45;

  /**
   * updateContext has thirteen fields: 1, 2, 4, 6, 7, 12 and 15 through 21. That is the
   * SettingTextRight index set without 14, so a row can have a right text yet no updateContext.
   */
  @NonNull
  public final TextView updateContext1;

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
  public final TextView updateContext19;

  @NonNull
  public final TextView updateContext2;

  @NonNull
  public final TextView updateContext20;

  @NonNull
  public final TextView updateContext21;

  @NonNull
  public final TextView updateContext4;

  @NonNull
  public final TextView updateContext6;

  @NonNull
  public final TextView updateContext7;

  /**
   * Takes every view positionally, in the same string-sorted order as the fields: uppercase names
   * first, and numeric suffixes compared as text, so SettingText10 comes before SettingText2. Many
   * neighbouring parameters share a type, so an argument passed in the wrong slot still compiles
   * and binds the wrong view. Only subclasses can call this constructor, since it is protected and
   * the class is abstract.
   */
  protected ActivityIbz472SettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ExpandableLayoutAlarm, LinearLayout ExpandableLayoutLight,
      LinearLayout ExpandableLayoutList, LinearLayout ExpandableLayoutMosaic,
      LinearLayout ExpandableLayoutSystemAll, LinearLayout ExpandableLayoutVoice,
      ConstraintLayout ICCID, TextView ICCIDLeftText, TextView ICCIDRightText,
      LinearLayout LinearLayout1, ConstraintLayout MCUVersion, TextView MCUVersionLeftText,
      TextView MCUVersionRightText, TextView SettingText1, TextView SettingText10,
      TextView SettingText11, TextView SettingText12, TextView SettingText13, TextView SettingText14,
      TextView SettingText15, TextView SettingText16, TextView SettingText17,
      TextView SettingText18, TextView SettingText19, TextView SettingText2, TextView SettingText20,
      TextView SettingText21, TextView SettingText4, TextView SettingText6, TextView SettingText7,
      TextView SettingText9, TextView SettingTextCenter1, TextView SettingTextCenter10,
      TextView SettingTextCenter11, TextView SettingTextCenter12, TextView SettingTextCenter13,
      TextView SettingTextCenter14, TextView SettingTextCenter15, TextView SettingTextCenter16,
      TextView SettingTextCenter17, TextView SettingTextCenter18, TextView SettingTextCenter19,
      TextView SettingTextCenter2, TextView SettingTextCenter20, TextView SettingTextCenter21,
      TextView SettingTextCenter4, TextView SettingTextCenter6, TextView SettingTextCenter7,
      TextView SettingTextRight1, TextView SettingTextRight12, TextView SettingTextRight14,
      TextView SettingTextRight15, TextView SettingTextRight16, TextView SettingTextRight17,
      TextView SettingTextRight18, TextView SettingTextRight19, TextView SettingTextRight2,
      TextView SettingTextRight20, TextView SettingTextRight21, TextView SettingTextRight4,
      TextView SettingTextRight6, TextView SettingTextRight7, ConstraintLayout alarm,
      ConstraintLayout alarmFlashLamp, TextView alarmFlashLampSettingText,
      TextView alarmFlashLampSettingTextCenter, SwitchCompat alarmFlashLampSwitch,
      TextView alarmSettingText10, TextView alarmSettingTextCenter, SwitchCompat alarmSwitch,
      ConstraintLayout animalConstraintLayout, SwitchCompat animalSwitch, TextView animalTitle,
      LinearLayout aovSenseAovGap, ImageView aovSenseAovGapIcon, SeekBar aovSenseAovGapSeekBar,
      ConstraintLayout aovSenseAovGapSettingListView, TextView aovSenseAovGapSettingText,
      TextView aovSenseAovGapSettingTextRight, LinearLayout aovSenseDuration,
      ImageView aovSenseDurationIcon, SeekBar aovSenseDurationSeekBar,
      ConstraintLayout aovSenseDurationSettingListView, TextView aovSenseDurationSettingText,
      TextView aovSenseDurationSettingTextRight, ConstraintLayout cameraSpeech,
      TextView cameraSpeechSettingText, TextView cameraSpeechSettingTextCenter,
      TextView cameraSpeechSettingTextRight, ConstraintLayout carConstraintLayout,
      SwitchCompat carSwitch, TextView carTitle, ConstraintLayout constraintLayout7,
      ConstraintLayout devSN, TextView devSNLeftText, TextView devSNRightText, TextView devSNText,
      ConstraintLayout devStatus, TextView devStatusLeftText, TextView devStatusRightText,
      ConstraintLayout devType, TextView devTypeLeftText, TextView devTypeRightText,
      ExpandableLayout expandableAlarm, ExpandableLayout expandableLayout01,
      ExpandableLayout expandableLayoutMosaic, ExpandableLayout expandableLight,
      ExpandableLayout expandableSystemAll, ExpandableLayout expandableVoice,
      ConstraintLayout firmwareUpgrade, TextView firmwareUpgradeSettingText,
      TextView firmwareUpgradeSettingTextCenter, TextView firmwareUpgradeSettingTextRight,
      ConstraintLayout frequencyLimiting, TextView frequencyLimitingSettingTextCenter,
      TextView frequencyLimitingSettingTextRight, TextView frequencyLimitingTitle,
      TextView frequencyLimitingUpdateContext, TextView imageView13, ImageView imageView8,
      View line2, View line3, View line4, ProgressBar loading, View maskLayer,
      ConstraintLayout mosaicSetting, TextView mosaicSettingSettingTextRight,
      TextView mosaicSettingText, TextView mosaicSettingUpdateContext,
      ConstraintLayout nightVisionMode, TextView nightVisionModeSettingText,
      TextView nightVisionModeSettingTextCenter, TextView nightVisionModeSettingTextRight,
      ConstraintLayout otherSettings, ImageView otherSettingsIcon, TextView otherSettingsText01,
      TextView otherSettingsText02, ConstraintLayout peopleConstraintLayout,
      LinearLayout peopleLinear, SwitchCompat peopleSwitch, TextView peopleTitle,
      ConstraintLayout pilotLamp, TextView pilotLampSettingText,
      TextView pilotLampSettingTextCenter, SwitchCompat pilotLampSwitch, Button removeVideoBtn,
      SeekBar seekBar, ImageView settingIcon1, ImageView settingIcon10, ImageView settingIcon11,
      ImageView settingIcon12, ImageView settingIcon13, ImageView settingIcon14,
      ImageView settingIcon15, ImageView settingIcon16, ImageView settingIcon17,
      ImageView settingIcon18, ImageView settingIcon19, ImageView settingIcon2,
      ImageView settingIcon20, ImageView settingIcon21, ImageView settingIcon4,
      ImageView settingIcon6, ImageView settingIcon7, ImageView settingIcon9,
      ConstraintLayout settingListView1, ConstraintLayout settingListView10,
      ConstraintLayout settingListView11, ConstraintLayout settingListView12,
      ConstraintLayout settingListView13, ConstraintLayout settingListView14,
      ConstraintLayout settingListView15, ConstraintLayout settingListView16,
      ConstraintLayout settingListView17, ConstraintLayout settingListView18,
      ConstraintLayout settingListView19, ConstraintLayout settingListView2,
      ConstraintLayout settingListView20, ConstraintLayout settingListView21,
      ConstraintLayout settingListView4, ConstraintLayout settingListView6,
      ConstraintLayout settingListView7, ConstraintLayout settingListView9,
      ConstraintLayout settingModel, ImageView settingModelIcon, TextView settingModelText,
      TextView settingModelTextCenter, ExpandableLayout settingModelTextExpandable,
      TextView settingModelTextRight, TextView settingTitle, ConstraintLayout speechVolume,
      TextView speechVolumeSettingText, TextView speechVolumeSettingTextCenter,
      TextView speechVolumeSettingTextRight, ConstraintLayout subscribe,
      TextView subscribeSettingTextCenter9, SwitchCompat subscribeSwitch, TextView subscribeText,
      SwitchCompat switch10, SwitchCompat switch11, SwitchCompat switch13, SwitchCompat switch9,
      ConstraintLayout systemVersion, TextView systemVersionLeftText,
      TextView systemVersionRightText, TextView textView45, TextView updateContext1,
      TextView updateContext12, TextView updateContext15, TextView updateContext16,
      TextView updateContext17, TextView updateContext18, TextView updateContext19,
      TextView updateContext2, TextView updateContext20, TextView updateContext21,
      TextView updateContext4, TextView updateContext6, TextView updateContext7) {
    // Must come first, as Java requires of a super call. It hands the binding component, root view
    // and local field count to ViewDataBinding, whose getRoot() and other inherited behaviour
    // depend on them.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter shadows the field of the same name, so the this. prefix is what makes the
    // store reach the field rather than reassign the parameter.
    this.ExpandableLayoutAlarm = ExpandableLayoutAlarm;
    this.ExpandableLayoutLight = ExpandableLayoutLight;
    this.ExpandableLayoutList = ExpandableLayoutList;
    this.ExpandableLayoutMosaic = ExpandableLayoutMosaic;
    this.ExpandableLayoutSystemAll = ExpandableLayoutSystemAll;
    this.ExpandableLayoutVoice = ExpandableLayoutVoice;
    this.ICCID = ICCID;
    this.ICCIDLeftText = ICCIDLeftText;
    this.ICCIDRightText = ICCIDRightText;
    this.LinearLayout1 = LinearLayout1;
    this.MCUVersion = MCUVersion;
    this.MCUVersionLeftText = MCUVersionLeftText;
    this.MCUVersionRightText = MCUVersionRightText;
    // The SettingText stores follow the same text order as the parameters: 1, 10 to 19, 2, 20, 21,
    // 4, 6, 7, 9. Keeping both lists in step is what matches each argument to its field.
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
    this.SettingText4 = SettingText4;
    this.SettingText6 = SettingText6;
    this.SettingText7 = SettingText7;
    this.SettingText9 = SettingText9;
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
    this.SettingTextCenter2 = SettingTextCenter2;
    this.SettingTextCenter20 = SettingTextCenter20;
    this.SettingTextCenter21 = SettingTextCenter21;
    this.SettingTextCenter4 = SettingTextCenter4;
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
    this.SettingTextRight4 = SettingTextRight4;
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
    this.expandableSystemAll = expandableSystemAll;
    this.expandableVoice = expandableVoice;
    this.firmwareUpgrade = firmwareUpgrade;
    this.firmwareUpgradeSettingText = firmwareUpgradeSettingText;
    this.firmwareUpgradeSettingTextCenter = firmwareUpgradeSettingTextCenter;
    this.firmwareUpgradeSettingTextRight = firmwareUpgradeSettingTextRight;
    this.frequencyLimiting = frequencyLimiting;
    this.frequencyLimitingSettingTextCenter = frequencyLimitingSettingTextCenter;
    this.frequencyLimitingSettingTextRight = frequencyLimitingSettingTextRight;
    this.frequencyLimitingTitle = frequencyLimitingTitle;
    this.frequencyLimitingUpdateContext = frequencyLimitingUpdateContext;
    // Receives a TextView argument, matching the declared type of imageView13 despite its name.
    this.imageView13 = imageView13;
    this.imageView8 = imageView8;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.loading = loading;
    this.maskLayer = maskLayer;
    this.mosaicSetting = mosaicSetting;
    this.mosaicSettingSettingTextRight = mosaicSettingSettingTextRight;
    this.mosaicSettingText = mosaicSettingText;
    this.mosaicSettingUpdateContext = mosaicSettingUpdateContext;
    this.nightVisionMode = nightVisionMode;
    this.nightVisionModeSettingText = nightVisionModeSettingText;
    this.nightVisionModeSettingTextCenter = nightVisionModeSettingTextCenter;
    this.nightVisionModeSettingTextRight = nightVisionModeSettingTextRight;
    this.otherSettings = otherSettings;
    this.otherSettingsIcon = otherSettingsIcon;
    this.otherSettingsText01 = otherSettingsText01;
    this.otherSettingsText02 = otherSettingsText02;
    this.peopleConstraintLayout = peopleConstraintLayout;
    this.peopleLinear = peopleLinear;
    this.peopleSwitch = peopleSwitch;
    this.peopleTitle = peopleTitle;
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
    this.settingIcon4 = settingIcon4;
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
    this.settingListView4 = settingListView4;
    this.settingListView6 = settingListView6;
    this.settingListView7 = settingListView7;
    this.settingListView9 = settingListView9;
    this.settingModel = settingModel;
    this.settingModelIcon = settingModelIcon;
    this.settingModelText = settingModelText;
    this.settingModelTextCenter = settingModelTextCenter;
    this.settingModelTextExpandable = settingModelTextExpandable;
    this.settingModelTextRight = settingModelTextRight;
    this.settingTitle = settingTitle;
    this.speechVolume = speechVolume;
    this.speechVolumeSettingText = speechVolumeSettingText;
    this.speechVolumeSettingTextCenter = speechVolumeSettingTextCenter;
    this.speechVolumeSettingTextRight = speechVolumeSettingTextRight;
    this.subscribe = subscribe;
    this.subscribeSettingTextCenter9 = subscribeSettingTextCenter9;
    this.subscribeSwitch = subscribeSwitch;
    this.subscribeText = subscribeText;
    this.switch10 = switch10;
    this.switch11 = switch11;
    this.switch13 = switch13;
    this.switch9 = switch9;
    this.systemVersion = systemVersion;
    this.systemVersionLeftText = systemVersionLeftText;
    this.systemVersionRightText = systemVersionRightText;
    this.textView45 = textView45;
    this.updateContext1 = updateContext1;
    this.updateContext12 = updateContext12;
    this.updateContext15 = updateContext15;
    this.updateContext16 = updateContext16;
    this.updateContext17 = updateContext17;
    this.updateContext18 = updateContext18;
    this.updateContext19 = updateContext19;
    this.updateContext2 = updateContext2;
    this.updateContext20 = updateContext20;
    this.updateContext21 = updateContext21;
    this.updateContext4 = updateContext4;
    this.updateContext6 = updateContext6;
    // Every final field must be assigned exactly once before the constructor returns, or
    // compilation fails. Adding a view therefore means adding a field, a parameter and an
    // assignment together.
    this.updateContext7 = updateContext7;
  }

  /**
   * Inflates a fresh copy of the layout and uses the process-wide default component, which stays
   * null unless something has registered one through DataBindingUtil.
   */
  @NonNull
  public static ActivityIbz472SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false and a non-null root,
    // root only supplies layout parameters, and the caller must add getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet both root-taking inflate paths end here. It is the one place that pairs
   * the layout id with the root arguments.
   */
  @Deprecated
  @NonNull
  public static ActivityIbz472SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_ibz472_settings and returns the binding made for
    // that layout id. Because this class is abstract, the object it returns can only be a subclass
    // instance.
    return ViewDataBinding.<ActivityIbz472SettingsBinding>inflateInternal(inflater, R.layout.activity_ibz472_settings, root, attachToRoot, component);
  }

  /**
   * The no-parent form. It forwards to the two-argument overload with the default component, so
   * the result is never attached to any view group.
   */
  @NonNull
  public static ActivityIbz472SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the deprecated component overload, so inflating without a root and inflating with one
    // take separate routes to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, like the other component-taking overloads. Passing a component lets the binding
   * use something other than the process-wide default.
   */
  @Deprecated
  @NonNull
  public static ActivityIbz472SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached and the inflater has no parent from
    // which to build layout parameters for the root view.
    return ViewDataBinding.<ActivityIbz472SettingsBinding>inflateInternal(inflater, R.layout.activity_ibz472_settings, null, false, component);
  }

  /**
   * For a view already inflated from activity_ibz472_settings, builds the binding around that
   * existing tree instead of inflating a new one.
   */
  public static ActivityIbz472SettingsBinding bind(@NonNull View view) {
    // Forwards with the default component, the same choice the inflate overloads make.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated component overload of bind. It is the only bind path that reaches the base class
   * directly.
   */
  @Deprecated
  public static ActivityIbz472SettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it to this class. The layout
    // id tells the library which binding to build for view.
    return (ActivityIbz472SettingsBinding)bind(component, view, R.layout.activity_ibz472_settings);
  }
}

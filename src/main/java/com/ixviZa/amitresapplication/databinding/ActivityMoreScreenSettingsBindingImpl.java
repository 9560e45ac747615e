/*
 * Connects a settings screen layout to a binding object by finding each view with a known ID once,
 * at construction, and passing typed references to the parent binding class. A static table maps
 * each view resource ID to a slot in an array. The public constructor has mapBindings walk the
 * inflated tree and fill that array, and the private constructor casts each slot to its widget
 * type and passes it up. The layout has no variables and no observed fields, so the invalidateAll,
 * requestRebind, executeBindings cycle only sets and clears one dirty bit. Every read or write of
 * that bit locks on the binding instance.
 */
package com.ixviZa.amitresapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding whose root is a RelativeLayout held in slot 0. It declares no expressions, so the
 * binding itself never writes to any view: executeBindings only resets the dirty flag, and the
 * views keep whatever state the layout or other code gives them.
 */
public class ActivityMoreScreenSettingsBindingImpl extends ActivityMoreScreenSettingsBinding {

    /**
     * Null tells mapBindings that the layout pulls in no included sub-layouts, so only the ID
     * table below decides where views go.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from view resource ID to array slot, filled once in the static block and shared by
     * every instance. mapBindings uses it to decide where each view it meets with an ID is stored.
     * Slot 0 is absent because the root is kept there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigned while the class loads, before any constructor can hand it to mapBindings.
        sIncludes = null;
        // SparseIntArray keeps its keys sorted and finds them by binary search. Slots run from 1
        // to 233 in the order of the puts, with no gaps and no repeats, so the array size 234
        // passed to mapBindings is the highest slot plus one for the root. Adding an ID with slot
        // 234 without raising that count would make mapBindings index past the end of the array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Worked example: mapBindings meets the view with id R.id.constraintLayout7, finds 1 here,
        // and stores it in bindings[1]. The private constructor then casts bindings[1] to
        // ConstraintLayout.
        sViewsWithIds.put(R.id.constraintLayout7, 1);
        // bindings[2] is cast to TextView, so the view carrying R.id.settingTitle must really be a
        // TextView or a subclass of it, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.settingTitle, 2);
        sViewsWithIds.put(R.id.imageView8, 3);
        sViewsWithIds.put(R.id.textView45, 4);
        // R.id.devSN_text (slot 5, TextView) and R.id.devSN (slot 189, ConstraintLayout) are
        // distinct IDs with separate slots, even though they share a prefix.
        sViewsWithIds.put(R.id.devSN_text, 5);
        sViewsWithIds.put(R.id.imageView13, 6);
        // Slot 7 is cast to LinearLayout. Changing a slot number here also requires changing the
        // matching index in the private constructor, or a different view reaches that parameter.
        sViewsWithIds.put(R.id.LinearLayout1, 7);
        // bindings[8] is handed to the parent as a TextView, so this ID has to sit on a TextView
        // in the layout.
        sViewsWithIds.put(R.id.pay_serve_line, 8);
        sViewsWithIds.put(R.id.settingListView5, 9);
        sViewsWithIds.put(R.id.setting_icon5, 10);
        sViewsWithIds.put(R.id.SettingText5, 11);
        sViewsWithIds.put(R.id.SettingTextRight5, 12);
        sViewsWithIds.put(R.id.SettingTextCenter5, 13);
        // Slot 14 is the last argument the private constructor passes up, which shows that the
        // argument order follows the parent's parameter list, not slot numbers.
        sViewsWithIds.put(R.id.updateContext5, 14);
        sViewsWithIds.put(R.id.settingListView1, 15);
        sViewsWithIds.put(R.id.setting_icon1, 16);
        sViewsWithIds.put(R.id.SettingText1, 17);
        sViewsWithIds.put(R.id.SettingTextRight1, 18);
        sViewsWithIds.put(R.id.settingListView3, 19);
        sViewsWithIds.put(R.id.setting_icon3, 20);
        sViewsWithIds.put(R.id.SettingText3, 21);
        sViewsWithIds.put(R.id.SettingTextRight3, 22);
        sViewsWithIds.put(R.id.SettingTextCenter3, 23);
        sViewsWithIds.put(R.id.updateContext3, 24);
        sViewsWithIds.put(R.id.openCamera, 25);
        sViewsWithIds.put(R.id.openCamera_icon, 26);
        sViewsWithIds.put(R.id.openCamera_text, 27);
        sViewsWithIds.put(R.id.openCamera_switch, 28);
        sViewsWithIds.put(R.id.timeOffDetection_settingListView, 29);
        sViewsWithIds.put(R.id.timeOffDetection_setting_icon, 30);
        sViewsWithIds.put(R.id.timeOffDetection_settingText, 31);
        sViewsWithIds.put(R.id.timeOffDetection_switch, 32);
        // Slot 33 is one of several ExpandableLayout slots (33, 42, 56, 110, 122, 141, 161, 181).
        // Each is cast to net.cachapa.expandablelayout.ExpandableLayout, so that library's class
        // must be the one used in the layout.
        sViewsWithIds.put(R.id.expandable_motion_expandable, 33);
        sViewsWithIds.put(R.id.timingSetting_constraintLayout, 34);
        sViewsWithIds.put(R.id.timingSetting_setting_icon, 35);
        sViewsWithIds.put(R.id.timingSetting_settingText, 36);
        sViewsWithIds.put(R.id.timingSetting_rightText, 37);
        sViewsWithIds.put(R.id.settingListView7, 38);
        sViewsWithIds.put(R.id.setting_icon7, 39);
        sViewsWithIds.put(R.id.SettingText7, 40);
        sViewsWithIds.put(R.id.SettingTextRight7, 41);
        // Example: R.id.expandable_layout01 maps to 42, and bindings[42] reaches the parent cast
        // to ExpandableLayout. Slot 43, the next line, is a LinearLayout.
        sViewsWithIds.put(R.id.expandable_layout01, 42);
        sViewsWithIds.put(R.id.ExpandableLayoutList, 43);
        sViewsWithIds.put(R.id.frequency_limiting, 44);
        sViewsWithIds.put(R.id.frequency_limiting_title, 45);
        sViewsWithIds.put(R.id.frequency_limiting_settingTextRight, 46);
        sViewsWithIds.put(R.id.subscribe, 47);
        sViewsWithIds.put(R.id.subscribe_text, 48);
        sViewsWithIds.put(R.id.subscribe_switch, 49);
        sViewsWithIds.put(R.id.humanoid_detection, 50);
        sViewsWithIds.put(R.id.settingModel, 51);
        sViewsWithIds.put(R.id.setting_model_icon, 52);
        sViewsWithIds.put(R.id.setting_model_text, 53);
        sViewsWithIds.put(R.id.setting_model_text_right, 54);
        sViewsWithIds.put(R.id.setting_model_text_center, 55);
        // Slot 56 is also an ExpandableLayout, placed inside the settingModel group (slots 51 to
        // 55) rather than in its own block.
        sViewsWithIds.put(R.id.setting_model_text_expandable, 56);
        sViewsWithIds.put(R.id.people_linear, 57);
        sViewsWithIds.put(R.id.track_constraintLayout, 58);
        sViewsWithIds.put(R.id.track_title, 59);
        sViewsWithIds.put(R.id.track_switch, 60);
        sViewsWithIds.put(R.id.md_constraintLayout, 61);
        sViewsWithIds.put(R.id.md_title, 62);
        sViewsWithIds.put(R.id.md_switch, 63);
        sViewsWithIds.put(R.id.people_constraintLayout, 64);
        sViewsWithIds.put(R.id.people_title, 65);
        sViewsWithIds.put(R.id.people_switch, 66);
        sViewsWithIds.put(R.id.car_constraintLayout, 67);
        sViewsWithIds.put(R.id.car_title, 68);
        sViewsWithIds.put(R.id.car_switch, 69);
        sViewsWithIds.put(R.id.animal_constraintLayout, 70);
        sViewsWithIds.put(R.id.animal_title, 71);
        sViewsWithIds.put(R.id.animal_switch, 72);
        // Slot 73 is a LinearLayout, while the row inside it at slot 74 is a ConstraintLayout. The
        // casts follow each view's own class, not its position in the tree.
        sViewsWithIds.put(R.id.aovSenseDuration, 73);
        sViewsWithIds.put(R.id.aovSenseDuration_settingListView, 74);
        sViewsWithIds.put(R.id.aovSenseDuration_icon, 75);
        sViewsWithIds.put(R.id.aovSenseDuration_settingText, 76);
        sViewsWithIds.put(R.id.aovSenseDuration_settingTextRight, 77);
        // Slot 78 is cast to SeekBar. Slots 84, 154, 170 and 174 are the other SeekBar slots.
        sViewsWithIds.put(R.id.aovSenseDuration_seekBar, 78);
        sViewsWithIds.put(R.id.aovSenseAovGap, 79);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingListView, 80);
        sViewsWithIds.put(R.id.aovSenseAovGap_icon, 81);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingText, 82);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingTextRight, 83);
        sViewsWithIds.put(R.id.aovSenseAovGap_seekBar, 84);
        sViewsWithIds.put(R.id.open_record, 85);
        sViewsWithIds.put(R.id.setting_icon9, 86);
        sViewsWithIds.put(R.id.SettingText9, 87);
        sViewsWithIds.put(R.id.open_record_rightText, 88);
        sViewsWithIds.put(R.id.settingListView10, 89);
        sViewsWithIds.put(R.id.setting_icon10, 90);
        sViewsWithIds.put(R.id.SettingText10, 91);
        sViewsWithIds.put(R.id.SettingTextCenter10, 92);
        sViewsWithIds.put(R.id.switch10, 93);
        sViewsWithIds.put(R.id.settingListView11, 94);
        sViewsWithIds.put(R.id.setting_icon11, 95);
        sViewsWithIds.put(R.id.SettingText11, 96);
        sViewsWithIds.put(R.id.SettingTextCenter11, 97);
        sViewsWithIds.put(R.id.switch11, 98);
        sViewsWithIds.put(R.id.settingListView12, 99);
        sViewsWithIds.put(R.id.setting_icon12, 100);
        sViewsWithIds.put(R.id.SettingText12, 101);
        sViewsWithIds.put(R.id.SettingTextRight12, 102);
        sViewsWithIds.put(R.id.SettingTextCenter12, 103);
        sViewsWithIds.put(R.id.updateContext12, 104);
        sViewsWithIds.put(R.id.settingListView13, 105);
        sViewsWithIds.put(R.id.setting_icon13, 106);
        sViewsWithIds.put(R.id.SettingText13, 107);
        sViewsWithIds.put(R.id.SettingTextCenter13, 108);
        sViewsWithIds.put(R.id.switch13, 109);
        // R.id.expandable_layout_mosaic (slot 110, ExpandableLayout) and
        // R.id.ExpandableLayoutMosaic (slot 111, LinearLayout) are separate keys. Resource IDs are
        // compared as ints, so name likeness does not matter.
        sViewsWithIds.put(R.id.expandable_layout_mosaic, 110);
        sViewsWithIds.put(R.id.ExpandableLayoutMosaic, 111);
        sViewsWithIds.put(R.id.mosaic_setting, 112);
        sViewsWithIds.put(R.id.mosaic_setting_text, 113);
        sViewsWithIds.put(R.id.mosaic_setting_settingTextRight, 114);
        sViewsWithIds.put(R.id.mosaic_setting_updateContext, 115);
        sViewsWithIds.put(R.id.settingListView15, 116);
        sViewsWithIds.put(R.id.setting_icon15, 117);
        sViewsWithIds.put(R.id.SettingText15, 118);
        sViewsWithIds.put(R.id.SettingTextRight15, 119);
        sViewsWithIds.put(R.id.SettingTextCenter15, 120);
        sViewsWithIds.put(R.id.updateContext15, 121);
        // Slot 122 is an ExpandableLayout. Its neighbour, slot 123, is the first view argument the
        // private constructor passes to the parent.
        sViewsWithIds.put(R.id.expandable_alarm, 122);
        sViewsWithIds.put(R.id.ExpandableLayoutAlarm, 123);
        sViewsWithIds.put(R.id.alarmFlashLamp, 124);
        sViewsWithIds.put(R.id.alarmFlashLamp_settingText, 125);
        sViewsWithIds.put(R.id.alarmFlashLamp_settingTextCenter, 126);
        // Slot 127 is cast to androidx SwitchCompat. A plain framework Switch in the layout would
        // fail that cast.
        sViewsWithIds.put(R.id.alarmFlashLamp_switch, 127);
        sViewsWithIds.put(R.id.alarm, 128);
        sViewsWithIds.put(R.id.alarm_settingText10, 129);
        sViewsWithIds.put(R.id.alarm_settingTextCenter, 130);
        sViewsWithIds.put(R.id.alarm_switch, 131);
        sViewsWithIds.put(R.id.alarmType, 132);
        sViewsWithIds.put(R.id.alarmType_settingText10, 133);
        sViewsWithIds.put(R.id.alarmType_rightText, 134);
        sViewsWithIds.put(R.id.settingListView16, 135);
        sViewsWithIds.put(R.id.setting_icon16, 136);
        sViewsWithIds.put(R.id.SettingText16, 137);
        sViewsWithIds.put(R.id.SettingTextRight16, 138);
        sViewsWithIds.put(R.id.SettingTextCenter16, 139);
        sViewsWithIds.put(R.id.updateContext16, 140);
        sViewsWithIds.put(R.id.expandable_light, 141);
        sViewsWithIds.put(R.id.ExpandableLayoutLight, 142);
        sViewsWithIds.put(R.id.pilotLamp, 143);
        sViewsWithIds.put(R.id.pilotLamp_settingText, 144);
        sViewsWithIds.put(R.id.pilotLamp_settingTextCenter, 145);
        sViewsWithIds.put(R.id.pilotLamp_switch, 146);
        sViewsWithIds.put(R.id.nightVisionMode, 147);
        sViewsWithIds.put(R.id.nightVisionMode_settingText, 148);
        sViewsWithIds.put(R.id.nightVisionMode_settingTextRight, 149);
        sViewsWithIds.put(R.id.nightVisionMode_settingTextCenter, 150);
        sViewsWithIds.put(R.id.light_sens, 151);
        sViewsWithIds.put(R.id.light_sens_settingText, 152);
        sViewsWithIds.put(R.id.light_sens_settingTextCenter, 153);
        // Slot 154 is a SeekBar inside the ConstraintLayout at slot 151.
        sViewsWithIds.put(R.id.light_sens_seekBar, 154);
        sViewsWithIds.put(R.id.settingListView17, 155);
        sViewsWithIds.put(R.id.setting_icon17, 156);
        sViewsWithIds.put(R.id.SettingText17, 157);
        sViewsWithIds.put(R.id.SettingTextRight17, 158);
        sViewsWithIds.put(R.id.SettingTextCenter17, 159);
        sViewsWithIds.put(R.id.updateContext17, 160);
        sViewsWithIds.put(R.id.expandable_Voice, 161);
        sViewsWithIds.put(R.id.ExpandableLayoutVoice, 162);
        sViewsWithIds.put(R.id.cameraSpeech, 163);
        sViewsWithIds.put(R.id.cameraSpeech_settingText, 164);
        sViewsWithIds.put(R.id.cameraSpeech_settingTextRight, 165);
        sViewsWithIds.put(R.id.cameraSpeech_settingTextCenter, 166);
        sViewsWithIds.put(R.id.speechVolume, 167);
        sViewsWithIds.put(R.id.speechVolume_settingText, 168);
        sViewsWithIds.put(R.id.speechOutVol_settingTextCenter, 169);
        // Slot 170 is a SeekBar, and slot 174 below is another one.
        sViewsWithIds.put(R.id.outVol_seekBar, 170);
        sViewsWithIds.put(R.id.speech_in_Volume, 171);
        sViewsWithIds.put(R.id.speechInVolume_settingText, 172);
        sViewsWithIds.put(R.id.speechIntVol_settingTextCenter, 173);
        sViewsWithIds.put(R.id.inVol_seekBar, 174);
        sViewsWithIds.put(R.id.settingListView18, 175);
        sViewsWithIds.put(R.id.setting_icon18, 176);
        sViewsWithIds.put(R.id.SettingText18, 177);
        sViewsWithIds.put(R.id.SettingTextRight18, 178);
        sViewsWithIds.put(R.id.SettingTextCenter18, 179);
        sViewsWithIds.put(R.id.updateContext18, 180);
        sViewsWithIds.put(R.id.expandable_system_all, 181);
        sViewsWithIds.put(R.id.ExpandableLayoutSystemAll, 182);
        // Slots 183 to 197 form five groups of three: a ConstraintLayout row followed by two
        // TextViews, cast in that order in the private constructor.
        sViewsWithIds.put(R.id.devStatus, 183);
        sViewsWithIds.put(R.id.devStatus_leftText, 184);
        sViewsWithIds.put(R.id.devStatus_rightText, 185);
        sViewsWithIds.put(R.id.devType, 186);
        sViewsWithIds.put(R.id.devType_leftText, 187);
        sViewsWithIds.put(R.id.devType_rightText, 188);
        sViewsWithIds.put(R.id.devSN, 189);
        sViewsWithIds.put(R.id.devSN_leftText, 190);
        sViewsWithIds.put(R.id.devSN_rightText, 191);
        sViewsWithIds.put(R.id.systemVersion, 192);
        sViewsWithIds.put(R.id.systemVersion_leftText, 193);
        sViewsWithIds.put(R.id.systemVersion_rightText, 194);
        sViewsWithIds.put(R.id.MCUVersion, 195);
        sViewsWithIds.put(R.id.MCUVersion_leftText, 196);
        sViewsWithIds.put(R.id.MCUVersion_rightText, 197);
        sViewsWithIds.put(R.id.firmwareUpgrade, 198);
        sViewsWithIds.put(R.id.firmwareUpgrade_settingText, 199);
        sViewsWithIds.put(R.id.firmwareUpgrade_settingTextRight, 200);
        sViewsWithIds.put(R.id.firmwareUpgrade_settingTextCenter, 201);
        sViewsWithIds.put(R.id.settingListView19, 202);
        sViewsWithIds.put(R.id.setting_icon19, 203);
        sViewsWithIds.put(R.id.SettingText19, 204);
        sViewsWithIds.put(R.id.SettingTextRight19, 205);
        sViewsWithIds.put(R.id.settingListView20, 206);
        sViewsWithIds.put(R.id.setting_icon20, 207);
        sViewsWithIds.put(R.id.SettingText20, 208);
        sViewsWithIds.put(R.id.SettingTextRight20, 209);
        // Slot 210 is a ConstraintLayout holding an ImageView (211) and two TextViews (212, 213).
        sViewsWithIds.put(R.id.other_settings, 210);
        sViewsWithIds.put(R.id.other_settings_icon, 211);
        sViewsWithIds.put(R.id.other_settings_text01, 212);
        sViewsWithIds.put(R.id.other_settings_text02, 213);
        sViewsWithIds.put(R.id.general_setting, 214);
        sViewsWithIds.put(R.id.settingListView6, 215);
        sViewsWithIds.put(R.id.setting_icon6, 216);
        sViewsWithIds.put(R.id.SettingText6, 217);
        sViewsWithIds.put(R.id.SettingTextRight6, 218);
        sViewsWithIds.put(R.id.settingListView4, 219);
        sViewsWithIds.put(R.id.setting_icon4, 220);
        sViewsWithIds.put(R.id.SettingText4, 221);
        sViewsWithIds.put(R.id.SettingTextRight4, 222);
        sViewsWithIds.put(R.id.feedback, 223);
        sViewsWithIds.put(R.id.feedback_icon, 224);
        sViewsWithIds.put(R.id.feedback_text01, 225);
        sViewsWithIds.put(R.id.feedback_text02, 226);
        sViewsWithIds.put(R.id.camera_reboot, 227);
        sViewsWithIds.put(R.id.setting_icon21, 228);
        sViewsWithIds.put(R.id.SettingText21, 229);
        sViewsWithIds.put(R.id.SettingTextRight21, 230);
        // Slot 231 is the only slot cast to Button.
        sViewsWithIds.put(R.id.removeVideoBtn, 231);
        // Slot 232 is cast to plain View, so any view class may carry this ID without breaking the
        // cast.
        sViewsWithIds.put(R.id.mask_layer, 232);
        // Slot 233 is the highest slot and is cast to ProgressBar. SparseIntArray.put replaces an
        // existing key, so an ID listed twice would keep only its later slot.
        sViewsWithIds.put(R.id.loading, 233);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Entry point for an already inflated root. mapBindings walks root and its descendants and
     * stores each view in the slot looked up in sViewsWithIds, with the root read back from slot
     * 0. The filled array then goes to the private constructor. Slots start as null in a new Java
     * array, so an ID that is not found leaves its slot, and the matching parent field, null.
     */
    public ActivityMoreScreenSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapping runs inside the argument list because a delegating this(...) call must be
        // the first statement, which leaves no earlier line to hold the array in a local variable.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 234, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type and gives it to the parent constructor in the parent's
     * parameter order: bindings[123] comes first and bindings[14] last. A cast that disagrees with
     * a view's real class throws ClassCastException during construction, so the layout, the ID
     * table and these casts must change together.
     */
    private ActivityMoreScreenSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. With none registered, onFieldChange
        // never has a field to hear from.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[123]
            , (android.widget.LinearLayout) bindings[142]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[182]
            , (android.widget.LinearLayout) bindings[162]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[195]
            , (android.widget.TextView) bindings[196]
            , (android.widget.TextView) bindings[197]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[157]
            , (android.widget.TextView) bindings[177]
            , (android.widget.TextView) bindings[204]
            , (android.widget.TextView) bindings[208]
            , (android.widget.TextView) bindings[229]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[221]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[217]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[139]
            , (android.widget.TextView) bindings[159]
            , (android.widget.TextView) bindings[179]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[138]
            , (android.widget.TextView) bindings[158]
            , (android.widget.TextView) bindings[178]
            , (android.widget.TextView) bindings[205]
            , (android.widget.TextView) bindings[209]
            , (android.widget.TextView) bindings[230]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[222]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[218]
            , (android.widget.TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[128]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[124]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[126]
            , (androidx.appcompat.widget.SwitchCompat) bindings[127]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[130]
            , (androidx.appcompat.widget.SwitchCompat) bindings[131]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[132]
            , (android.widget.TextView) bindings[134]
            , (android.widget.TextView) bindings[133]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[70]
            , (androidx.appcompat.widget.SwitchCompat) bindings[72]
            , (android.widget.TextView) bindings[71]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.SeekBar) bindings[84]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.SeekBar) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[227]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[163]
            , (android.widget.TextView) bindings[164]
            , (android.widget.TextView) bindings[166]
            , (android.widget.TextView) bindings[165]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.appcompat.widget.SwitchCompat) bindings[69]
            , (android.widget.TextView) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[189]
            , (android.widget.TextView) bindings[190]
            , (android.widget.TextView) bindings[191]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[183]
            , (android.widget.TextView) bindings[184]
            , (android.widget.TextView) bindings[185]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[186]
            , (android.widget.TextView) bindings[187]
            , (android.widget.TextView) bindings[188]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[122]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[42]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[110]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[141]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[33]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[181]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[161]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[223]
            , (android.widget.ImageView) bindings[224]
            , (android.widget.TextView) bindings[225]
            , (android.widget.TextView) bindings[226]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[198]
            , (android.widget.TextView) bindings[199]
            , (android.widget.TextView) bindings[201]
            , (android.widget.TextView) bindings[200]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[214]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.SeekBar) bindings[174]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[151]
            , (android.widget.SeekBar) bindings[154]
            , (android.widget.TextView) bindings[152]
            , (android.widget.TextView) bindings[153]
            , (android.widget.ProgressBar) bindings[233]
            , (android.view.View) bindings[232]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.appcompat.widget.SwitchCompat) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[112]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[115]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[147]
            , (android.widget.TextView) bindings[148]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[149]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[85]
            , (android.widget.TextView) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[210]
            , (android.widget.ImageView) bindings[211]
            , (android.widget.TextView) bindings[212]
            , (android.widget.TextView) bindings[213]
            , (android.widget.SeekBar) bindings[170]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.appcompat.widget.SwitchCompat) bindings[66]
            , (android.widget.TextView) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[143]
            , (android.widget.TextView) bindings[144]
            , (android.widget.TextView) bindings[145]
            , (androidx.appcompat.widget.SwitchCompat) bindings[146]
            , (android.widget.Button) bindings[231]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.ImageView) bindings[100]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.ImageView) bindings[136]
            , (android.widget.ImageView) bindings[156]
            , (android.widget.ImageView) bindings[176]
            , (android.widget.ImageView) bindings[203]
            , (android.widget.ImageView) bindings[207]
            , (android.widget.ImageView) bindings[228]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[220]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[216]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[86]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[94]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[135]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[155]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[175]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[202]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[206]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[219]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[215]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[56]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[171]
            , (android.widget.TextView) bindings[172]
            , (android.widget.TextView) bindings[173]
            , (android.widget.TextView) bindings[169]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[167]
            , (android.widget.TextView) bindings[168]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.appcompat.widget.SwitchCompat) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (androidx.appcompat.widget.SwitchCompat) bindings[93]
            , (androidx.appcompat.widget.SwitchCompat) bindings[98]
            , (androidx.appcompat.widget.SwitchCompat) bindings[109]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[192]
            , (android.widget.TextView) bindings[193]
            , (android.widget.TextView) bindings[194]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.appcompat.widget.SwitchCompat) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[140]
            , (android.widget.TextView) bindings[160]
            , (android.widget.TextView) bindings[180]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            );
        // The root is read from slot 0 as a RelativeLayout and kept in this class's own field,
        // since no argument passed to the parent carries bindings[0].
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag on the root, which mapBindings reads while matching views to slots,
        // once the array has been filled.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can be found from the view later,
        // for example through DataBindingUtil.getBinding(root).
        setRootTag(root);
        // By this point the mDirtyFlags field initialiser has run, after super() returned. It set
        // the flag to all ones, and this call replaces that with 1 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets the dirty flag to the single bit 1 and asks for a rebind. Because the layout has no
     * variables, that one bit stands for the whole binding.
     */
    @Override
    public void invalidateAll() {
        // Locks on this so the write cannot interleave with the read in hasPendingBindings or the
        // reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. requestRebind asks ViewDataBinding to schedule a pass
        // that ends in executeBindings, rather than running that pass here.
        requestRebind();
    }

    /**
     * Returns true from construction, or from any later invalidateAll, until executeBindings
     * clears the flag, and false after that. Example: right after the constructor, mDirtyFlags is
     * 1, so this returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. With only bit 0 ever used after construction, this is the same
            // as checking for 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flag read under the lock was 0.
        return false;
    }

    /**
     * The layout declares no binding variables, so nothing is stored and the arguments are
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True is returned for every variableId and every value, null included. The dirty flag is
        // not touched, so calling this never schedules a rebind.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, because the parent was given a count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field id means no change notification is ever treated as
        // needing a rebind.
        return false;
    }

    /**
     * Runs when the scheduled rebind fires. With no binding expressions, this pass pushes no
     * values to any view and only resets the flag.
     */
    @Override
    protected void executeBindings() {
        // Locks on the same monitor as invalidateAll and hasPendingBindings, so the reset cannot
        // be lost between another thread's write and read.
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll
            // sets the bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

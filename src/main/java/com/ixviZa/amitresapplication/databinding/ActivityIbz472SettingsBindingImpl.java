/*
 * Locates the views of an inflated settings screen by resource id and hands them, cast to their
 * widget types, to the superclass, while keeping a single dirty word for the binding lifecycle. A
 * static table, filled once when the class loads, gives each listed view id a slot from 1 to 219.
 * The public constructor has mapBindings walk the view tree and fill a 220-slot array from that
 * table, and the private constructor casts the slots it reads and passes them up in the
 * superclass's parameter order. The root RelativeLayout sits in slot 0. No variables or observable
 * fields are held, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear mDirtyFlags.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Concrete binding that keeps no variables and evaluates no expressions, so all of its view work
 * happens once, in the constructor. Later rebind passes change no view and only reset the dirty
 * state.
 */
public class ActivityIbz472SettingsBindingImpl extends ActivityIbz472SettingsBinding  {

    /**
     * Tells mapBindings whether included layouts must be resolved into their own sub-bindings. It
     * is set to null below, so every slot is filled either from sViewsWithIds or from the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Only the public constructor
     * reads it, through mapBindings. Because it is static and filled once in the initializer,
     * every instance shares the same table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With null here, mapBindings has no include entries to place, so no slot in the array
        // holds a nested binding.
        sIncludes = null;
        // A SparseIntArray keys by int id without boxing. Only each id-to-slot pair matters, not
        // the order of the put calls below.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 is kept for the root view, which the private constructor
        // reads separately as a RelativeLayout.
        sViewsWithIds.put(R.id.constraintLayout7, 1);
        sViewsWithIds.put(R.id.settingTitle, 2);
        sViewsWithIds.put(R.id.imageView8, 3);
        sViewsWithIds.put(R.id.textView45, 4);
        sViewsWithIds.put(R.id.devSN_text, 5);
        sViewsWithIds.put(R.id.imageView13, 6);
        sViewsWithIds.put(R.id.LinearLayout1, 7);
        // Rows of this shape take a run of consecutive slots: a container, an icon and four text
        // views. For example, the row starting at slot 8 uses slots 8 to 13, and the constructor
        // casts 8 to ConstraintLayout, 9 to ImageView and 10 to 13 to TextView.
        sViewsWithIds.put(R.id.settingListView1, 8);
        sViewsWithIds.put(R.id.setting_icon1, 9);
        sViewsWithIds.put(R.id.SettingText1, 10);
        sViewsWithIds.put(R.id.SettingTextRight1, 11);
        sViewsWithIds.put(R.id.SettingTextCenter1, 12);
        sViewsWithIds.put(R.id.updateContext1, 13);
        sViewsWithIds.put(R.id.settingListView2, 14);
        sViewsWithIds.put(R.id.setting_icon2, 15);
        sViewsWithIds.put(R.id.SettingText2, 16);
        sViewsWithIds.put(R.id.SettingTextRight2, 17);
        sViewsWithIds.put(R.id.SettingTextCenter2, 18);
        sViewsWithIds.put(R.id.updateContext2, 19);
        sViewsWithIds.put(R.id.settingListView4, 20);
        sViewsWithIds.put(R.id.setting_icon4, 21);
        sViewsWithIds.put(R.id.SettingText4, 22);
        sViewsWithIds.put(R.id.SettingTextRight4, 23);
        sViewsWithIds.put(R.id.SettingTextCenter4, 24);
        sViewsWithIds.put(R.id.updateContext4, 25);
        sViewsWithIds.put(R.id.settingListView6, 26);
        sViewsWithIds.put(R.id.setting_icon6, 27);
        sViewsWithIds.put(R.id.SettingText6, 28);
        sViewsWithIds.put(R.id.SettingTextRight6, 29);
        sViewsWithIds.put(R.id.SettingTextCenter6, 30);
        sViewsWithIds.put(R.id.updateContext6, 31);
        sViewsWithIds.put(R.id.settingListView7, 32);
        sViewsWithIds.put(R.id.setting_icon7, 33);
        sViewsWithIds.put(R.id.SettingText7, 34);
        sViewsWithIds.put(R.id.SettingTextRight7, 35);
        sViewsWithIds.put(R.id.SettingTextCenter7, 36);
        sViewsWithIds.put(R.id.updateContext7, 37);
        // Slot 38 is cast to an ExpandableLayout from net.cachapa.expandablelayout, and slot 39 to
        // LinearLayout. The pairs 104/105, 122/123, 138/139, 154/155 and 171/172 get the same two
        // casts.
        sViewsWithIds.put(R.id.expandable_layout01, 38);
        sViewsWithIds.put(R.id.ExpandableLayoutList, 39);
        sViewsWithIds.put(R.id.frequency_limiting, 40);
        sViewsWithIds.put(R.id.frequency_limiting_title, 41);
        sViewsWithIds.put(R.id.frequency_limiting_settingTextRight, 42);
        sViewsWithIds.put(R.id.frequency_limiting_settingTextCenter, 43);
        sViewsWithIds.put(R.id.frequency_limiting_updateContext, 44);
        // A toggle row: slot 45 is cast to ConstraintLayout, slots 46 and 47 to TextView, and slot
        // 48 to SwitchCompat.
        sViewsWithIds.put(R.id.subscribe, 45);
        sViewsWithIds.put(R.id.subscribe_text, 46);
        sViewsWithIds.put(R.id.subscribe_settingTextCenter9, 47);
        sViewsWithIds.put(R.id.subscribe_switch, 48);
        // Slots 49, 82, 110 and 218 are cast to plain View rather than a subtype, so any view
        // class at those ids passes the cast.
        sViewsWithIds.put(R.id.line2, 49);
        // Slot 50 is a ConstraintLayout, 51 an ImageView and 52 to 54 TextViews, while 55 is cast
        // to ExpandableLayout, not to a text view.
        sViewsWithIds.put(R.id.settingModel, 50);
        sViewsWithIds.put(R.id.setting_model_icon, 51);
        sViewsWithIds.put(R.id.setting_model_text, 52);
        sViewsWithIds.put(R.id.setting_model_text_right, 53);
        sViewsWithIds.put(R.id.setting_model_text_center, 54);
        sViewsWithIds.put(R.id.setting_model_text_expandable, 55);
        // Slot 56 is cast to LinearLayout. After it come three toggle groups, 57 to 59, 60 to 62
        // and 63 to 65, each cast to ConstraintLayout, SwitchCompat and TextView in the order the
        // superclass takes them.
        sViewsWithIds.put(R.id.people_linear, 56);
        sViewsWithIds.put(R.id.people_constraintLayout, 57);
        sViewsWithIds.put(R.id.people_title, 58);
        sViewsWithIds.put(R.id.people_switch, 59);
        sViewsWithIds.put(R.id.car_constraintLayout, 60);
        sViewsWithIds.put(R.id.car_title, 61);
        sViewsWithIds.put(R.id.car_switch, 62);
        sViewsWithIds.put(R.id.animal_constraintLayout, 63);
        sViewsWithIds.put(R.id.animal_title, 64);
        sViewsWithIds.put(R.id.animal_switch, 65);
        // Slots 66 to 71 form a slider row: LinearLayout 66, ConstraintLayout 67, ImageView 68,
        // TextViews 69 and 70, and SeekBar 71. Slots 72 to 77 repeat the same six casts.
        sViewsWithIds.put(R.id.aovSenseDuration, 66);
        sViewsWithIds.put(R.id.aovSenseDuration_settingListView, 67);
        sViewsWithIds.put(R.id.aovSenseDuration_icon, 68);
        sViewsWithIds.put(R.id.aovSenseDuration_settingText, 69);
        sViewsWithIds.put(R.id.aovSenseDuration_settingTextRight, 70);
        sViewsWithIds.put(R.id.aovSenseDuration_seekBar, 71);
        sViewsWithIds.put(R.id.aovSenseAovGap, 72);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingListView, 73);
        sViewsWithIds.put(R.id.aovSenseAovGap_icon, 74);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingText, 75);
        sViewsWithIds.put(R.id.aovSenseAovGap_settingTextRight, 76);
        sViewsWithIds.put(R.id.aovSenseAovGap_seekBar, 77);
        sViewsWithIds.put(R.id.settingListView9, 78);
        sViewsWithIds.put(R.id.setting_icon9, 79);
        sViewsWithIds.put(R.id.SettingText9, 80);
        // Rows at 78, 83, 88 and 99 end in a switch rather than a text view, so slots 81, 87, 92
        // and 103 are all cast to SwitchCompat.
        sViewsWithIds.put(R.id.switch9, 81);
        sViewsWithIds.put(R.id.line3, 82);
        sViewsWithIds.put(R.id.settingListView10, 83);
        sViewsWithIds.put(R.id.setting_icon10, 84);
        sViewsWithIds.put(R.id.SettingText10, 85);
        sViewsWithIds.put(R.id.SettingTextCenter10, 86);
        sViewsWithIds.put(R.id.switch10, 87);
        sViewsWithIds.put(R.id.settingListView11, 88);
        sViewsWithIds.put(R.id.setting_icon11, 89);
        sViewsWithIds.put(R.id.SettingText11, 90);
        sViewsWithIds.put(R.id.SettingTextCenter11, 91);
        sViewsWithIds.put(R.id.switch11, 92);
        sViewsWithIds.put(R.id.settingListView12, 93);
        sViewsWithIds.put(R.id.setting_icon12, 94);
        sViewsWithIds.put(R.id.SettingText12, 95);
        sViewsWithIds.put(R.id.SettingTextRight12, 96);
        sViewsWithIds.put(R.id.SettingTextCenter12, 97);
        sViewsWithIds.put(R.id.updateContext12, 98);
        sViewsWithIds.put(R.id.settingListView13, 99);
        sViewsWithIds.put(R.id.setting_icon13, 100);
        sViewsWithIds.put(R.id.SettingText13, 101);
        sViewsWithIds.put(R.id.SettingTextCenter13, 102);
        sViewsWithIds.put(R.id.switch13, 103);
        sViewsWithIds.put(R.id.expandable_layout_mosaic, 104);
        sViewsWithIds.put(R.id.ExpandableLayoutMosaic, 105);
        sViewsWithIds.put(R.id.mosaic_setting, 106);
        sViewsWithIds.put(R.id.mosaic_setting_text, 107);
        sViewsWithIds.put(R.id.mosaic_setting_settingTextRight, 108);
        sViewsWithIds.put(R.id.mosaic_setting_updateContext, 109);
        sViewsWithIds.put(R.id.line4, 110);
        sViewsWithIds.put(R.id.settingListView14, 111);
        sViewsWithIds.put(R.id.setting_icon14, 112);
        sViewsWithIds.put(R.id.SettingText14, 113);
        sViewsWithIds.put(R.id.SettingTextRight14, 114);
        sViewsWithIds.put(R.id.SettingTextCenter14, 115);
        sViewsWithIds.put(R.id.settingListView15, 116);
        sViewsWithIds.put(R.id.setting_icon15, 117);
        sViewsWithIds.put(R.id.SettingText15, 118);
        sViewsWithIds.put(R.id.SettingTextRight15, 119);
        sViewsWithIds.put(R.id.SettingTextCenter15, 120);
        sViewsWithIds.put(R.id.updateContext15, 121);
        sViewsWithIds.put(R.id.expandable_alarm, 122);
        sViewsWithIds.put(R.id.ExpandableLayoutAlarm, 123);
        sViewsWithIds.put(R.id.alarmFlashLamp, 124);
        sViewsWithIds.put(R.id.alarmFlashLamp_settingText, 125);
        sViewsWithIds.put(R.id.alarmFlashLamp_settingTextCenter, 126);
        sViewsWithIds.put(R.id.alarmFlashLamp_switch, 127);
        sViewsWithIds.put(R.id.alarm, 128);
        sViewsWithIds.put(R.id.alarm_settingText10, 129);
        sViewsWithIds.put(R.id.alarm_settingTextCenter, 130);
        sViewsWithIds.put(R.id.alarm_switch, 131);
        sViewsWithIds.put(R.id.settingListView16, 132);
        sViewsWithIds.put(R.id.setting_icon16, 133);
        sViewsWithIds.put(R.id.SettingText16, 134);
        sViewsWithIds.put(R.id.SettingTextRight16, 135);
        sViewsWithIds.put(R.id.SettingTextCenter16, 136);
        sViewsWithIds.put(R.id.updateContext16, 137);
        sViewsWithIds.put(R.id.expandable_light, 138);
        sViewsWithIds.put(R.id.ExpandableLayoutLight, 139);
        sViewsWithIds.put(R.id.pilotLamp, 140);
        sViewsWithIds.put(R.id.pilotLamp_settingText, 141);
        sViewsWithIds.put(R.id.pilotLamp_settingTextCenter, 142);
        sViewsWithIds.put(R.id.pilotLamp_switch, 143);
        sViewsWithIds.put(R.id.nightVisionMode, 144);
        sViewsWithIds.put(R.id.nightVisionMode_settingText, 145);
        sViewsWithIds.put(R.id.nightVisionMode_settingTextRight, 146);
        sViewsWithIds.put(R.id.nightVisionMode_settingTextCenter, 147);
        sViewsWithIds.put(R.id.settingListView17, 148);
        sViewsWithIds.put(R.id.setting_icon17, 149);
        sViewsWithIds.put(R.id.SettingText17, 150);
        sViewsWithIds.put(R.id.SettingTextRight17, 151);
        sViewsWithIds.put(R.id.SettingTextCenter17, 152);
        sViewsWithIds.put(R.id.updateContext17, 153);
        sViewsWithIds.put(R.id.expandable_Voice, 154);
        sViewsWithIds.put(R.id.ExpandableLayoutVoice, 155);
        sViewsWithIds.put(R.id.cameraSpeech, 156);
        sViewsWithIds.put(R.id.cameraSpeech_settingText, 157);
        sViewsWithIds.put(R.id.cameraSpeech_settingTextRight, 158);
        sViewsWithIds.put(R.id.cameraSpeech_settingTextCenter, 159);
        sViewsWithIds.put(R.id.speechVolume, 160);
        sViewsWithIds.put(R.id.speechVolume_settingText, 161);
        sViewsWithIds.put(R.id.speechVolume_settingTextRight, 162);
        sViewsWithIds.put(R.id.speechVolume_settingTextCenter, 163);
        // Slot 164 is cast to android.widget.SeekBar. If the view at this id were of another
        // class, construction would throw ClassCastException.
        sViewsWithIds.put(R.id.seekBar, 164);
        sViewsWithIds.put(R.id.settingListView18, 165);
        sViewsWithIds.put(R.id.setting_icon18, 166);
        sViewsWithIds.put(R.id.SettingText18, 167);
        sViewsWithIds.put(R.id.SettingTextRight18, 168);
        sViewsWithIds.put(R.id.SettingTextCenter18, 169);
        sViewsWithIds.put(R.id.updateContext18, 170);
        sViewsWithIds.put(R.id.expandable_system_all, 171);
        sViewsWithIds.put(R.id.ExpandableLayoutSystemAll, 172);
        sViewsWithIds.put(R.id.devStatus, 173);
        sViewsWithIds.put(R.id.devStatus_leftText, 174);
        sViewsWithIds.put(R.id.devStatus_rightText, 175);
        sViewsWithIds.put(R.id.devType, 176);
        sViewsWithIds.put(R.id.devType_leftText, 177);
        sViewsWithIds.put(R.id.devType_rightText, 178);
        // Slots 173 to 190 make six groups of three, each a ConstraintLayout followed by two
        // TextViews. For example, 182 is the ConstraintLayout and 183 and 184 are its TextViews.
        sViewsWithIds.put(R.id.devSN, 179);
        sViewsWithIds.put(R.id.devSN_leftText, 180);
        sViewsWithIds.put(R.id.devSN_rightText, 181);
        sViewsWithIds.put(R.id.ICCID, 182);
        sViewsWithIds.put(R.id.ICCID_leftText, 183);
        sViewsWithIds.put(R.id.ICCID_rightText, 184);
        sViewsWithIds.put(R.id.systemVersion, 185);
        sViewsWithIds.put(R.id.systemVersion_leftText, 186);
        sViewsWithIds.put(R.id.systemVersion_rightText, 187);
        sViewsWithIds.put(R.id.MCUVersion, 188);
        sViewsWithIds.put(R.id.MCUVersion_leftText, 189);
        sViewsWithIds.put(R.id.MCUVersion_rightText, 190);
        sViewsWithIds.put(R.id.firmwareUpgrade, 191);
        sViewsWithIds.put(R.id.firmwareUpgrade_settingText, 192);
        // Slot 194 is registered before 193, which is harmless because only the pairs matter. The
        // constructor reads 192, 194 and then 193, so the superclass gets the label, the centre
        // text and then the right text.
        sViewsWithIds.put(R.id.firmwareUpgrade_settingTextCenter, 194);
        sViewsWithIds.put(R.id.firmwareUpgrade_settingTextRight, 193);
        sViewsWithIds.put(R.id.settingListView19, 195);
        sViewsWithIds.put(R.id.setting_icon19, 196);
        sViewsWithIds.put(R.id.SettingText19, 197);
        sViewsWithIds.put(R.id.SettingTextRight19, 198);
        sViewsWithIds.put(R.id.SettingTextCenter19, 199);
        sViewsWithIds.put(R.id.updateContext19, 200);
        sViewsWithIds.put(R.id.settingListView20, 201);
        sViewsWithIds.put(R.id.setting_icon20, 202);
        sViewsWithIds.put(R.id.SettingText20, 203);
        sViewsWithIds.put(R.id.SettingTextRight20, 204);
        sViewsWithIds.put(R.id.SettingTextCenter20, 205);
        sViewsWithIds.put(R.id.updateContext20, 206);
        // Slot 207 is cast to ConstraintLayout, 208 to ImageView, and 209 and 210 to TextView.
        sViewsWithIds.put(R.id.other_settings, 207);
        sViewsWithIds.put(R.id.other_settings_icon, 208);
        sViewsWithIds.put(R.id.other_settings_text01, 209);
        sViewsWithIds.put(R.id.other_settings_text02, 210);
        sViewsWithIds.put(R.id.settingListView21, 211);
        sViewsWithIds.put(R.id.setting_icon21, 212);
        sViewsWithIds.put(R.id.SettingText21, 213);
        sViewsWithIds.put(R.id.SettingTextRight21, 214);
        sViewsWithIds.put(R.id.SettingTextCenter21, 215);
        sViewsWithIds.put(R.id.updateContext21, 216);
        // Slot 217 is the only slot cast to android.widget.Button.
        sViewsWithIds.put(R.id.removeVideoBtn, 217);
        sViewsWithIds.put(R.id.mask_layer, 218);
        // Slot 219 is the highest slot and is cast to ProgressBar, which is why mapBindings is
        // asked for 220 slots.
        sViewsWithIds.put(R.id.loading, 219);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflation entry point. bindingComponent may be null. mapBindings returns an Object array of
     * 220 entries, with each found view at the slot its id maps to; slots whose view is not found
     * stay null.
     */
    public ActivityIbz472SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 220 must stay one more than the highest slot in sViewsWithIds. A new id placed
        // at slot 220 without raising this number would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 220, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array, which must come from mapBindings for this same root, because slot
     * numbers only have meaning against sViewsWithIds.
     */
    private ActivityIbz472SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields this binding watches, which is consistent
        // with onFieldChange never reporting a change. The arguments follow the superclass's
        // parameter order, not slot order, so slot 123 comes first and slot 37 last. A null slot
        // passes through as null, but a view of the wrong class fails its cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[123]
            , (android.widget.LinearLayout) bindings[139]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[105]
            , (android.widget.LinearLayout) bindings[172]
            , (android.widget.LinearLayout) bindings[155]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[182]
            , (android.widget.TextView) bindings[183]
            , (android.widget.TextView) bindings[184]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[188]
            , (android.widget.TextView) bindings[189]
            , (android.widget.TextView) bindings[190]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[134]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[167]
            , (android.widget.TextView) bindings[197]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[203]
            , (android.widget.TextView) bindings[213]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[136]
            , (android.widget.TextView) bindings[152]
            , (android.widget.TextView) bindings[169]
            , (android.widget.TextView) bindings[199]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[205]
            , (android.widget.TextView) bindings[215]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[135]
            , (android.widget.TextView) bindings[151]
            , (android.widget.TextView) bindings[168]
            , (android.widget.TextView) bindings[198]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[204]
            , (android.widget.TextView) bindings[214]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[128]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[124]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[126]
            , (androidx.appcompat.widget.SwitchCompat) bindings[127]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[130]
            , (androidx.appcompat.widget.SwitchCompat) bindings[131]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.appcompat.widget.SwitchCompat) bindings[65]
            , (android.widget.TextView) bindings[64]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.SeekBar) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[76]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.SeekBar) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[156]
            , (android.widget.TextView) bindings[157]
            , (android.widget.TextView) bindings[159]
            , (android.widget.TextView) bindings[158]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.appcompat.widget.SwitchCompat) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[179]
            , (android.widget.TextView) bindings[180]
            , (android.widget.TextView) bindings[181]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[173]
            , (android.widget.TextView) bindings[174]
            , (android.widget.TextView) bindings[175]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[176]
            , (android.widget.TextView) bindings[177]
            , (android.widget.TextView) bindings[178]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[122]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[38]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[104]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[138]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[171]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[154]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[191]
            , (android.widget.TextView) bindings[192]
            , (android.widget.TextView) bindings[194]
            , (android.widget.TextView) bindings[193]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[82]
            , (android.view.View) bindings[110]
            , (android.widget.ProgressBar) bindings[219]
            , (android.view.View) bindings[218]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[106]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[109]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[144]
            , (android.widget.TextView) bindings[145]
            , (android.widget.TextView) bindings[147]
            , (android.widget.TextView) bindings[146]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[207]
            , (android.widget.ImageView) bindings[208]
            , (android.widget.TextView) bindings[209]
            , (android.widget.TextView) bindings[210]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[56]
            , (androidx.appcompat.widget.SwitchCompat) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[140]
            , (android.widget.TextView) bindings[141]
            , (android.widget.TextView) bindings[142]
            , (androidx.appcompat.widget.SwitchCompat) bindings[143]
            , (android.widget.Button) bindings[217]
            , (android.widget.SeekBar) bindings[164]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[94]
            , (android.widget.ImageView) bindings[100]
            , (android.widget.ImageView) bindings[112]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.ImageView) bindings[133]
            , (android.widget.ImageView) bindings[149]
            , (android.widget.ImageView) bindings[166]
            , (android.widget.ImageView) bindings[196]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[202]
            , (android.widget.ImageView) bindings[212]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[111]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[132]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[148]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[165]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[195]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[201]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[211]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[160]
            , (android.widget.TextView) bindings[161]
            , (android.widget.TextView) bindings[163]
            , (android.widget.TextView) bindings[162]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (androidx.appcompat.widget.SwitchCompat) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (androidx.appcompat.widget.SwitchCompat) bindings[87]
            , (androidx.appcompat.widget.SwitchCompat) bindings[92]
            , (androidx.appcompat.widget.SwitchCompat) bindings[103]
            , (androidx.appcompat.widget.SwitchCompat) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[185]
            , (android.widget.TextView) bindings[186]
            , (android.widget.TextView) bindings[187]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[153]
            , (android.widget.TextView) bindings[170]
            , (android.widget.TextView) bindings[200]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[206]
            , (android.widget.TextView) bindings[216]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            );
        // Slot 0 holds the root, so the layout's top view must be a RelativeLayout or this cast
        // throws.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, which carried the layout marker read during mapping, so the
        // root no longer looks unbound.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view
        // alone.
        setRootTag(root);
        // Must run last, after every field is assigned, because it queues the first binding pass.
        // mDirtyFlags starts with all bits set, and this call narrows it to bit 0.
        invalidateAll();
    }

    /**
     * Marks the binding stale and queues a rebind. With no variables, bit 0 is the only dirty bit
     * ever used.
     */
    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings, so a set and a
        // clear of mDirtyFlags never interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules a pass that ends in executeBindings
        // instead of running the pass here.
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed. It is true from construction until executeBindings
     * runs, and true again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, so both the all-ones starting value and the
            // 0x1 set by invalidateAll read as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the locked check found mDirtyFlags at 0.
        return false;
    }

    /**
     * Accepts any variableId and any value, including null, and returns true. This class keeps no
     * variable fields, so the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable objects are registered, since the superclass was given a count of 0, so no
     * field change can mark this binding dirty and the answer is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the binding pass. With no expressions to evaluate, it only resets mDirtyFlags, after
     * which hasPendingBindings returns false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset happens under the lock, so an invalidateAll that races with this pass
            // either lands before the reset and is absorbed, or lands after it and leaves bit 0
            // set for the next pass.
            mDirtyFlags = 0;
        }
    }
}

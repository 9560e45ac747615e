/*
 * Captures the settings screen's views into typed references for its data-binding base class
 * ActivitySettingsBinding. The static block maps each layout id that should be captured to a slot
 * in a 242-entry array. The public constructor has mapBindings fill that array from the inflated
 * root. The private constructor then passes the slots, cast to their widget types, to the
 * superclass and keeps slot 0 itself. No binding variables or observed fields exist, so the only
 * state is mDirtyFlags, guarded by this instance's lock: invalidateAll sets it and executeBindings
 * clears it.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

/**
 * Supplies the view references declared by ActivitySettingsBinding and runs the dirty-flag cycle
 * of ViewDataBinding. It evaluates no expressions. Screens use the superclass fields directly and
 * set text, listeners and switch states on them.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    /**
     * Stays null because the layout has no included layouts that need their own binding objects.
     * mapBindings therefore gets null for includes and handles only the ids listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array that mapBindings returns. The indices run
     * from 1 to 241 with no gaps and no repeats, and index 0 is left for the root view. The array
     * size given to mapBindings must therefore be at least 242, one more than the highest index.
     */
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Assigned here rather than at the declaration so that both static finals are set in one
        // block.
        sIncludes = null;
        // Keys are resource ids and values are array positions. The order of the put calls does
        // not matter; only the stored index decides where a view lands. A duplicate id would
        // overwrite the earlier index, leaving that slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        // The first captured slot is 1, because the constructor reads slot 0 separately as the
        // root RelativeLayout.
        sViewsWithIds.put( R.id.constraintLayout7, 1 );
        sViewsWithIds.put( R.id.settingTitle, 2 );
        sViewsWithIds.put( R.id.imageView8, 3 );
        sViewsWithIds.put( R.id.textView45, 4 );
        // This id is distinct from devSN and its left/right texts, which take slots 189 to 191
        // further down. So this slot is a separate TextView, passed to the superclass as its own
        // field.
        sViewsWithIds.put( R.id.devSN_text, 5 );
        sViewsWithIds.put( R.id.imageView13, 6 );
        // Slot 7 is cast to LinearLayout in the private constructor. If the layout changes this
        // view's class, binding creation fails with a ClassCastException rather than at first use.
        sViewsWithIds.put( R.id.LinearLayout1, 7 );
        sViewsWithIds.put( R.id.settingListView1, 8 );
        sViewsWithIds.put( R.id.setting_icon1, 9 );
        sViewsWithIds.put( R.id.SettingText1, 10 );
        sViewsWithIds.put( R.id.SettingTextRight1, 11 );
        sViewsWithIds.put( R.id.SettingTextCenter1, 12 );
        sViewsWithIds.put( R.id.updateContext1, 13 );
        sViewsWithIds.put( R.id.settingListView2, 14 );
        sViewsWithIds.put( R.id.setting_icon2, 15 );
        sViewsWithIds.put( R.id.SettingText2, 16 );
        sViewsWithIds.put( R.id.SettingTextRight2, 17 );
        sViewsWithIds.put( R.id.settingListView3, 18 );
        sViewsWithIds.put( R.id.setting_icon3, 19 );
        sViewsWithIds.put( R.id.SettingText3, 20 );
        sViewsWithIds.put( R.id.SettingTextRight3, 21 );
        sViewsWithIds.put( R.id.SettingTextCenter3, 22 );
        sViewsWithIds.put( R.id.updateContext3, 23 );
        sViewsWithIds.put( R.id.settingListView4, 24 );
        sViewsWithIds.put( R.id.setting_icon4, 25 );
        sViewsWithIds.put( R.id.SettingText4, 26 );
        sViewsWithIds.put( R.id.SettingTextRight4, 27 );
        sViewsWithIds.put( R.id.SettingTextCenter4, 28 );
        sViewsWithIds.put( R.id.updateContext4, 29 );
        sViewsWithIds.put( R.id.settingListView5, 30 );
        sViewsWithIds.put( R.id.setting_icon5, 31 );
        sViewsWithIds.put( R.id.SettingText5, 32 );
        sViewsWithIds.put( R.id.SettingTextRight5, 33 );
        sViewsWithIds.put( R.id.SettingTextCenter5, 34 );
        sViewsWithIds.put( R.id.updateContext5, 35 );
        sViewsWithIds.put( R.id.settingListView6, 36 );
        sViewsWithIds.put( R.id.setting_icon6, 37 );
        sViewsWithIds.put( R.id.SettingText6, 38 );
        sViewsWithIds.put( R.id.SettingTextRight6, 39 );
        sViewsWithIds.put( R.id.SettingTextCenter6, 40 );
        sViewsWithIds.put( R.id.updateContext6, 41 );
        sViewsWithIds.put( R.id.settingListView7, 42 );
        sViewsWithIds.put( R.id.setting_icon7, 43 );
        // Slot 64 is passed as a LinearLayout, while the similarly named slot 81
        // (expandable_motion_expandable) is passed as an ExpandableLayout. Each cast follows the
        // widget class at that slot, not the id's wording.
        sViewsWithIds.put( R.id.SettingText7, 44 );
        sViewsWithIds.put( R.id.SettingTextRight7, 45 );
        sViewsWithIds.put( R.id.SettingTextCenter7, 46 );
        sViewsWithIds.put( R.id.updateContext7, 47 );
        // Slot 48 is cast to the expandable layout library's ExpandableLayout. Slot 49, the list
        // inside it, is cast to LinearLayout, so the two must stay those classes in the layout.
        sViewsWithIds.put( R.id.expandable_layout01, 48 );
        sViewsWithIds.put( R.id.ExpandableLayoutList, 49 );
        sViewsWithIds.put( R.id.frequency_limiting, 50 );
        sViewsWithIds.put( R.id.frequency_limiting_title, 51 );
        sViewsWithIds.put( R.id.frequency_limiting_settingTextRight, 52 );
        sViewsWithIds.put( R.id.subscribe, 53 );
        sViewsWithIds.put( R.id.subscribe_text, 54 );
        sViewsWithIds.put( R.id.subscribe_switch, 55 );
        sViewsWithIds.put( R.id.line2, 56 );
        sViewsWithIds.put( R.id.settingListView8, 57 );
        sViewsWithIds.put( R.id.OSDSettingAllBut, 58 );
        sViewsWithIds.put( R.id.warn2, 59 );
        sViewsWithIds.put( R.id.OSDSettingAllTex, 60 );
        sViewsWithIds.put( R.id.switchOSDAll, 61 );
        // The id has no numeric suffix, unlike SettingTextCenter1 and the others. It is still an
        // independent slot (62), handed to the superclass as a TextView.
        sViewsWithIds.put( R.id.SettingTextCenter, 62 );
        sViewsWithIds.put( R.id.intrusionDetectionSensitivity, 63 );
        sViewsWithIds.put( R.id.expandable_motion_List, 64 );
        sViewsWithIds.put( R.id.intrusionDetectionSensitivity_settingListView, 65 );
        sViewsWithIds.put( R.id.intrusionDetectionSensitivity_icon, 66 );
        sViewsWithIds.put( R.id.intrusionDetectionSensitivity_settingText, 67 );
        // Slot 68 is cast to SeekBar; slot 74 for minimumRecordingDuration is cast the same way
        // further down.
        sViewsWithIds.put( R.id.intrusionDetectionSensitivity_seekBar, 68 );
        sViewsWithIds.put( R.id.minimumRecordingDuration, 69 );
        sViewsWithIds.put( R.id.minimumRecordingDuration_settingListView, 70 );
        sViewsWithIds.put( R.id.minimumRecordingDuration_icon, 71 );
        sViewsWithIds.put( R.id.minimumRecordingDuration_settingText, 72 );
        sViewsWithIds.put( R.id.minimumRecordingDuration_settingTextRight, 73 );
        sViewsWithIds.put( R.id.minimumRecordingDuration_seekBar, 74 );
        sViewsWithIds.put( R.id.timeOffDetection, 75 );
        sViewsWithIds.put( R.id.timeOffDetection_settingListView, 76 );
        sViewsWithIds.put( R.id.timeOffDetection_setting_icon, 77 );
        sViewsWithIds.put( R.id.timeOffDetection_settingText, 78 );
        sViewsWithIds.put( R.id.timeOffDetection_switch, 79 );
        sViewsWithIds.put( R.id.timingSetting, 80 );
        sViewsWithIds.put( R.id.expandable_motion_expandable, 81 );
        sViewsWithIds.put( R.id.expandable_motion_timer, 82 );
        sViewsWithIds.put( R.id.timingSetting_constraintLayout, 83 );
        sViewsWithIds.put( R.id.timingSetting_setting_icon, 84 );
        sViewsWithIds.put( R.id.timingSetting_settingText, 85 );
        sViewsWithIds.put( R.id.timingSetting_rightText, 86 );
        sViewsWithIds.put( R.id.settingListView9, 87 );
        sViewsWithIds.put( R.id.setting_icon9, 88 );
        sViewsWithIds.put( R.id.SettingText9, 89 );
        sViewsWithIds.put( R.id.switch9, 90 );
        sViewsWithIds.put( R.id.line3, 91 );
        sViewsWithIds.put( R.id.settingListView10, 92 );
        sViewsWithIds.put( R.id.setting_icon10, 93 );
        sViewsWithIds.put( R.id.SettingText10, 94 );
        sViewsWithIds.put( R.id.SettingTextCenter10, 95 );
        sViewsWithIds.put( R.id.switch10, 96 );
        sViewsWithIds.put( R.id.settingListView11, 97 );
        sViewsWithIds.put( R.id.setting_icon11, 98 );
        sViewsWithIds.put( R.id.SettingText11, 99 );
        sViewsWithIds.put( R.id.SettingTextCenter11, 100 );
        sViewsWithIds.put( R.id.switch11, 101 );
        sViewsWithIds.put( R.id.settingListView12, 102 );
        sViewsWithIds.put( R.id.setting_icon12, 103 );
        sViewsWithIds.put( R.id.SettingText12, 104 );
        sViewsWithIds.put( R.id.SettingTextRight12, 105 );
        sViewsWithIds.put( R.id.SettingTextCenter12, 106 );
        sViewsWithIds.put( R.id.updateContext12, 107 );
        sViewsWithIds.put( R.id.settingListView13, 108 );
        sViewsWithIds.put( R.id.setting_icon13, 109 );
        sViewsWithIds.put( R.id.SettingText13, 110 );
        sViewsWithIds.put( R.id.SettingTextCenter13, 111 );
        sViewsWithIds.put( R.id.switch13, 112 );
        sViewsWithIds.put( R.id.expandable_layout_mosaic, 113 );
        sViewsWithIds.put( R.id.ExpandableLayoutMosaic, 114 );
        sViewsWithIds.put( R.id.mosaic_setting, 115 );
        sViewsWithIds.put( R.id.mosaic_setting_text, 116 );
        sViewsWithIds.put( R.id.mosaic_setting_settingTextRight, 117 );
        sViewsWithIds.put( R.id.mosaic_setting_updateContext, 118 );
        sViewsWithIds.put( R.id.line4, 119 );
        sViewsWithIds.put( R.id.settingListView14, 120 );
        sViewsWithIds.put( R.id.setting_icon14, 121 );
        sViewsWithIds.put( R.id.SettingText14, 122 );
        sViewsWithIds.put( R.id.SettingTextRight14, 123 );
        sViewsWithIds.put( R.id.SettingTextCenter14, 124 );
        sViewsWithIds.put( R.id.updateContext14, 125 );
        sViewsWithIds.put( R.id.settingListView15, 126 );
        sViewsWithIds.put( R.id.setting_icon15, 127 );
        sViewsWithIds.put( R.id.SettingText15, 128 );
        sViewsWithIds.put( R.id.SettingTextRight15, 129 );
        sViewsWithIds.put( R.id.SettingTextCenter15, 130 );
        sViewsWithIds.put( R.id.updateContext15, 131 );
        sViewsWithIds.put( R.id.expandable_alarm, 132 );
        // Slot 133 is the first view passed to the superclass constructor, as a LinearLayout. The
        // superclass argument order therefore does not follow slot order.
        sViewsWithIds.put( R.id.ExpandableLayoutAlarm, 133 );
        sViewsWithIds.put( R.id.alarmFlashLamp, 134 );
        sViewsWithIds.put( R.id.alarmFlashLamp_settingText, 135 );
        sViewsWithIds.put( R.id.alarmFlashLamp_settingTextCenter, 136 );
        sViewsWithIds.put( R.id.alarmFlashLamp_switch, 137 );
        sViewsWithIds.put( R.id.alarm, 138 );
        sViewsWithIds.put( R.id.alarm_settingText10, 139 );
        sViewsWithIds.put( R.id.alarm_settingTextCenter, 140 );
        sViewsWithIds.put( R.id.alarm_switch, 141 );
        sViewsWithIds.put( R.id.settingListView16, 142 );
        sViewsWithIds.put( R.id.setting_icon16, 143 );
        sViewsWithIds.put( R.id.SettingText16, 144 );
        sViewsWithIds.put( R.id.SettingTextRight16, 145 );
        sViewsWithIds.put( R.id.SettingTextCenter16, 146 );
        sViewsWithIds.put( R.id.updateContext16, 147 );
        sViewsWithIds.put( R.id.expandable_light, 148 );
        sViewsWithIds.put( R.id.ExpandableLayoutLight, 149 );
        sViewsWithIds.put( R.id.pilotLamp, 150 );
        sViewsWithIds.put( R.id.pilotLamp_settingText, 151 );
        sViewsWithIds.put( R.id.pilotLamp_settingTextCenter, 152 );
        sViewsWithIds.put( R.id.pilotLamp_switch, 153 );
        sViewsWithIds.put( R.id.nightVisionMode, 154 );
        sViewsWithIds.put( R.id.nightVisionMode_settingText, 155 );
        sViewsWithIds.put( R.id.nightVisionMode_settingTextRight, 156 );
        sViewsWithIds.put( R.id.nightVisionMode_settingTextCenter, 157 );
        sViewsWithIds.put( R.id.settingListView17, 158 );
        sViewsWithIds.put( R.id.setting_icon17, 159 );
        sViewsWithIds.put( R.id.SettingText17, 160 );
        sViewsWithIds.put( R.id.SettingTextRight17, 161 );
        sViewsWithIds.put( R.id.SettingTextCenter17, 162 );
        sViewsWithIds.put( R.id.updateContext17, 163 );
        sViewsWithIds.put( R.id.expandable_Voice, 164 );
        sViewsWithIds.put( R.id.ExpandableLayoutVoice, 165 );
        sViewsWithIds.put( R.id.cameraSpeech, 166 );
        sViewsWithIds.put( R.id.cameraSpeech_settingText, 167 );
        sViewsWithIds.put( R.id.cameraSpeech_settingTextRight, 168 );
        sViewsWithIds.put( R.id.cameraSpeech_settingTextCenter, 169 );
        sViewsWithIds.put( R.id.speechVolume, 170 );
        sViewsWithIds.put( R.id.speechVolume_settingText, 171 );
        sViewsWithIds.put( R.id.speechVolume_settingTextRight, 172 );
        sViewsWithIds.put( R.id.speechVolume_settingTextCenter, 173 );
        // The id seekBar is the speech volume slider at slot 174, cast to SeekBar. Its generic
        // name is used as the key as it stands.
        sViewsWithIds.put( R.id.seekBar, 174 );
        sViewsWithIds.put( R.id.settingListView18, 175 );
        sViewsWithIds.put( R.id.setting_icon18, 176 );
        sViewsWithIds.put( R.id.SettingText18, 177 );
        sViewsWithIds.put( R.id.SettingTextRight18, 178 );
        sViewsWithIds.put( R.id.SettingTextCenter18, 179 );
        sViewsWithIds.put( R.id.updateContext18, 180 );
        sViewsWithIds.put( R.id.expandable_system_all, 181 );
        sViewsWithIds.put( R.id.ExpandableLayoutSystemAll, 182 );
        sViewsWithIds.put( R.id.devStatus, 183 );
        sViewsWithIds.put( R.id.devStatus_leftText, 184 );
        sViewsWithIds.put( R.id.devStatus_rightText, 185 );
        sViewsWithIds.put( R.id.devType, 186 );
        sViewsWithIds.put( R.id.devType_leftText, 187 );
        sViewsWithIds.put( R.id.devType_rightText, 188 );
        sViewsWithIds.put( R.id.devSN, 189 );
        sViewsWithIds.put( R.id.devSN_leftText, 190 );
        sViewsWithIds.put( R.id.devSN_rightText, 191 );
        sViewsWithIds.put( R.id.systemVersion, 192 );
        sViewsWithIds.put( R.id.systemVersion_leftText, 193 );
        sViewsWithIds.put( R.id.systemVersion_rightText, 194 );
        sViewsWithIds.put( R.id.MCUVersion, 195 );
        sViewsWithIds.put( R.id.MCUVersion_leftText, 196 );
        sViewsWithIds.put( R.id.MCUVersion_rightText, 197 );
        sViewsWithIds.put( R.id.firmwareUpgrade, 198 );
        sViewsWithIds.put( R.id.firmwareUpgrade_settingText, 199 );
        sViewsWithIds.put( R.id.firmwareUpgrade_settingTextRight, 200 );
        sViewsWithIds.put( R.id.firmwareUpgrade_settingTextCenter, 201 );
        sViewsWithIds.put( R.id.WLAN, 202 );
        sViewsWithIds.put( R.id.WLAN_leftText, 203 );
        sViewsWithIds.put( R.id.WLAN_rightText, 204 );
        sViewsWithIds.put( R.id.cameraIP, 205 );
        sViewsWithIds.put( R.id.cameraIP_leftText, 206 );
        sViewsWithIds.put( R.id.cameraIP_rightText, 207 );
        sViewsWithIds.put( R.id.networkGateway, 208 );
        sViewsWithIds.put( R.id.networkGateway_leftText, 209 );
        sViewsWithIds.put( R.id.networkGateway_rightText, 210 );
        sViewsWithIds.put( R.id.networkMask, 211 );
        sViewsWithIds.put( R.id.networkMask_leftText, 212 );
        sViewsWithIds.put( R.id.networkMask_rightText, 213 );
        sViewsWithIds.put( R.id.wirelessMAC, 214 );
        sViewsWithIds.put( R.id.wirelessMAC_leftText, 215 );
        // The wireless MAC row and its two texts (slots 214 to 216) are the last three arguments
        // passed to the superclass.
        sViewsWithIds.put( R.id.wirelessMAC_rightText, 216 );
        sViewsWithIds.put( R.id.settingListView19, 217 );
        sViewsWithIds.put( R.id.setting_icon19, 218 );
        sViewsWithIds.put( R.id.SettingText19, 219 );
        sViewsWithIds.put( R.id.SettingTextRight19, 220 );
        sViewsWithIds.put( R.id.SettingTextCenter19, 221 );
        sViewsWithIds.put( R.id.updateContext19, 222 );
        sViewsWithIds.put( R.id.settingListView20, 223 );
        sViewsWithIds.put( R.id.setting_icon20, 224 );
        sViewsWithIds.put( R.id.SettingText20, 225 );
        sViewsWithIds.put( R.id.SettingTextRight20, 226 );
        sViewsWithIds.put( R.id.SettingTextCenter20, 227 );
        sViewsWithIds.put( R.id.updateContext20, 228 );
        sViewsWithIds.put( R.id.other_settings, 229 );
        sViewsWithIds.put( R.id.other_settings_icon, 230 );
        sViewsWithIds.put( R.id.other_settings_text01, 231 );
        sViewsWithIds.put( R.id.other_settings_text02, 232 );
        sViewsWithIds.put( R.id.settingListView21, 233 );
        sViewsWithIds.put( R.id.setting_icon21, 234 );
        sViewsWithIds.put( R.id.SettingText21, 235 );
        sViewsWithIds.put( R.id.SettingTextRight21, 236 );
        sViewsWithIds.put( R.id.SettingTextCenter21, 237 );
        sViewsWithIds.put( R.id.updateContext21, 238 );
        // Slot 239 is cast to Button, the only Button in the binding.
        sViewsWithIds.put( R.id.removeVideoBtn, 239 );
        // Slot 240 is passed as a plain View, so any view class the layout uses here satisfies the
        // cast.
        sViewsWithIds.put( R.id.mask_layer, 240 );
        // Slot 241 is the highest index and is cast to ProgressBar. Adding a view after it means
        // raising the 242 passed to mapBindings to the new highest index plus one.
        sViewsWithIds.put( R.id.loading, 241 );
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point used when the layout is inflated with data binding. It delegates so that
     * the bindings array can be built before the superclass constructor runs.
     */
    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and stores each view whose id appears in sViewsWithIds at that
        // id's index. Slots whose id is absent from the inflated tree stay null and reach the
        // superclass as null fields. The bindingComponent is passed through unchanged.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 242, sIncludes, sViewsWithIds ) );
    }

    /**
     * Receives the filled array and hands the views to the superclass in the exact parameter order
     * ActivitySettingsBinding declares. Reordering or adding an argument here must match that
     * constructor.
     */
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the count of observable local fields for ViewDataBinding. This
        // matches onFieldChange never reporting a change. Every cast must name the class the
        // layout really creates at that slot; for example, slot 133 (ExpandableLayoutAlarm) is
        // cast to LinearLayout.
        super( bindingComponent, root, 0, (android.widget.LinearLayout) bindings[133],
                (android.widget.LinearLayout) bindings[149], (android.widget.LinearLayout) bindings[49],
                (android.widget.LinearLayout) bindings[114], (android.widget.LinearLayout) bindings[182],
                (android.widget.LinearLayout) bindings[165],
                (android.widget.LinearLayout) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[195],
                (android.widget.TextView) bindings[196],
                (android.widget.TextView) bindings[197],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[58],
                (android.widget.TextView) bindings[60],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[94],
                (android.widget.TextView) bindings[99],
                (android.widget.TextView) bindings[104],
                (android.widget.TextView) bindings[110],
                (android.widget.TextView) bindings[122],
                (android.widget.TextView) bindings[128],
                (android.widget.TextView) bindings[144],
                (android.widget.TextView) bindings[160],
                (android.widget.TextView) bindings[177],
                (android.widget.TextView) bindings[219],
                (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[225],
                (android.widget.TextView) bindings[235],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[32],
                (android.widget.TextView) bindings[38],
                (android.widget.TextView) bindings[44],
                (android.widget.TextView) bindings[89],
                (android.widget.TextView) bindings[62],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[95],
                (android.widget.TextView) bindings[100],
                (android.widget.TextView) bindings[106],
                (android.widget.TextView) bindings[111],
                (android.widget.TextView) bindings[124],
                (android.widget.TextView) bindings[130],
                (android.widget.TextView) bindings[146],
                (android.widget.TextView) bindings[162],
                (android.widget.TextView) bindings[179],
                (android.widget.TextView) bindings[221],
                (android.widget.TextView) bindings[227],
                (android.widget.TextView) bindings[237],
                (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[28],
                (android.widget.TextView) bindings[34],
                (android.widget.TextView) bindings[40],
                (android.widget.TextView) bindings[46],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[105],
                (android.widget.TextView) bindings[123],
                (android.widget.TextView) bindings[129],
                (android.widget.TextView) bindings[145],
                (android.widget.TextView) bindings[161],
                (android.widget.TextView) bindings[178],
                (android.widget.TextView) bindings[220],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[226],
                (android.widget.TextView) bindings[236],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[27],
                (android.widget.TextView) bindings[33],
                (android.widget.TextView) bindings[39],
                (android.widget.TextView) bindings[45],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[202],
                (android.widget.TextView) bindings[203],
                (android.widget.TextView) bindings[204],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[138],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[134],
                (android.widget.TextView) bindings[135],
                (android.widget.TextView) bindings[136],
                (androidx.appcompat.widget.SwitchCompat) bindings[137],
                (android.widget.TextView) bindings[139],
                (android.widget.TextView) bindings[140],
                (androidx.appcompat.widget.SwitchCompat) bindings[141],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[205],
                (android.widget.TextView) bindings[206],
                (android.widget.TextView) bindings[207],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[166],
                (android.widget.TextView) bindings[167],
                (android.widget.TextView) bindings[169],
                (android.widget.TextView) bindings[168],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[189],
                (android.widget.TextView) bindings[190],
                (android.widget.TextView) bindings[191],
                (android.widget.TextView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[183],
                (android.widget.TextView) bindings[184],
                (android.widget.TextView) bindings[185],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[186],
                (android.widget.TextView) bindings[187],
                (android.widget.TextView) bindings[188],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[132],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[48],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[113],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[148],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[81],
                (android.widget.LinearLayout) bindings[64],
                (android.widget.LinearLayout) bindings[82],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[181],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[164],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[198],
                (android.widget.TextView) bindings[199],
                (android.widget.TextView) bindings[201],
                (android.widget.TextView) bindings[200],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[50],
                (android.widget.TextView) bindings[52],
                (android.widget.TextView) bindings[51],
                (android.widget.TextView) bindings[6],
                (android.widget.ImageView) bindings[3],
                (net.cachapa.expandablelayout.ExpandableLayout) bindings[63],
                (android.widget.ImageView) bindings[66],
                (android.widget.SeekBar) bindings[68],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[65],
                (android.widget.TextView) bindings[67],
                (android.view.View) bindings[56],
                (android.view.View) bindings[91],
                (android.view.View) bindings[119],
                (android.widget.ProgressBar) bindings[241],
                (android.view.View) bindings[240],
                (android.widget.LinearLayout) bindings[69],
                (android.widget.ImageView) bindings[71],
                (android.widget.SeekBar) bindings[74],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[70],
                (android.widget.TextView) bindings[72],
                (android.widget.TextView) bindings[73],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[115],
                (android.widget.TextView) bindings[117],
                (android.widget.TextView) bindings[116],
                (android.widget.TextView) bindings[118],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[208],
                (android.widget.TextView) bindings[209],
                (android.widget.TextView) bindings[210],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[211],
                (android.widget.TextView) bindings[212],
                (android.widget.TextView) bindings[213],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[154],
                (android.widget.TextView) bindings[155],
                (android.widget.TextView) bindings[157],
                (android.widget.TextView) bindings[156],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[229],
                (android.widget.ImageView) bindings[230],
                (android.widget.TextView) bindings[231],
                (android.widget.TextView) bindings[232],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[150],
                (android.widget.TextView) bindings[151],
                (android.widget.TextView) bindings[152],
                (androidx.appcompat.widget.SwitchCompat) bindings[153],
                (android.widget.Button) bindings[239],
                (android.widget.SeekBar) bindings[174],
                (android.widget.ImageView) bindings[9],
                (android.widget.ImageView) bindings[93],
                (android.widget.ImageView) bindings[98],
                (android.widget.ImageView) bindings[103],
                (android.widget.ImageView) bindings[109],
                (android.widget.ImageView) bindings[121],
                (android.widget.ImageView) bindings[127],
                (android.widget.ImageView) bindings[143],
                (android.widget.ImageView) bindings[159],
                (android.widget.ImageView) bindings[176],
                (android.widget.ImageView) bindings[218],
                (android.widget.ImageView) bindings[15],
                (android.widget.ImageView) bindings[224],
                (android.widget.ImageView) bindings[234],
                (android.widget.ImageView) bindings[19],
                (android.widget.ImageView) bindings[25],
                (android.widget.ImageView) bindings[31],
                (android.widget.ImageView) bindings[37],
                (android.widget.ImageView) bindings[43],
                (android.widget.ImageView) bindings[88],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[92],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[97],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[102],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[108],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[120],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[126],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[142],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[158],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[175],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[217],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[223],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[233],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[18],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[24],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[30],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[36],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[42],
                (android.widget.LinearLayout) bindings[57],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[87],
                (android.widget.TextView) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[170],
                (android.widget.TextView) bindings[171],
                (android.widget.TextView) bindings[173],
                (android.widget.TextView) bindings[172],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[53],
                (androidx.appcompat.widget.SwitchCompat) bindings[55],
                (android.widget.TextView) bindings[54],
                (androidx.appcompat.widget.SwitchCompat) bindings[96],
                (androidx.appcompat.widget.SwitchCompat) bindings[101],
                (androidx.appcompat.widget.SwitchCompat) bindings[112],
                (androidx.appcompat.widget.SwitchCompat) bindings[90],
                (androidx.appcompat.widget.SwitchCompat) bindings[61],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[192],
                (android.widget.TextView) bindings[193],
                (android.widget.TextView) bindings[194],
                (android.widget.TextView) bindings[4],
                (android.widget.LinearLayout) bindings[75],
                (android.widget.ImageView) bindings[77],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[76],
                (android.widget.TextView) bindings[78],
                (androidx.appcompat.widget.SwitchCompat) bindings[79],
                (android.widget.LinearLayout) bindings[80],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[83],
                (android.widget.TextView) bindings[86],
                (android.widget.ImageView) bindings[84],
                (android.widget.TextView) bindings[85],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[107],
                (android.widget.TextView) bindings[125],
                (android.widget.TextView) bindings[131],
                (android.widget.TextView) bindings[147],
                (android.widget.TextView) bindings[163],
                (android.widget.TextView) bindings[180],
                (android.widget.TextView) bindings[222],
                (android.widget.TextView) bindings[228],
                (android.widget.TextView) bindings[238],
                (android.widget.TextView) bindings[23],
                (android.widget.TextView) bindings[29],
                (android.widget.TextView) bindings[35],
                (android.widget.TextView) bindings[41],
                (android.widget.TextView) bindings[47],
                (android.widget.ImageView) bindings[59],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[214],
                (android.widget.TextView) bindings[215],
                (android.widget.TextView) bindings[216] );
        // Slot 0 is not claimed by any id in sViewsWithIds and is cast to RelativeLayout. This is
        // the one view kept in this class rather than passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag on this view after mapBindings has finished locating views, so
        // later getTag calls on it return null.
        this.mboundView0.setTag( null );
        // Attaches this binding to root through ViewDataBinding, so the binding can be retrieved
        // from the root view later.
        setRootTag( root );
        // Runs last, after every field is set, so the scheduled rebind sees a fully built object.
        // It replaces the all-ones starting value of mDirtyFlags with 1.
        invalidateAll();
    }

    /**
     * Marks the binding as needing a pass and schedules one. The lock is this instance, shared
     * with hasPendingBindings and executeBindings, so a flag write cannot interleave with the
     * clear in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means pending. Only one flag exists because there are no
            // variables or fields to track separately.
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling the rebind through ViewDataBinding
        // never happens while holding this instance's lock.
        requestRebind();
    }

    /**
     * Reports whether a pass is still owed. For example, right after construction mDirtyFlags is
     * 1, so this returns true. After executeBindings sets it to 0, this returns false until
     * invalidateAll runs again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags read 0 under the lock. The result can go stale as soon as
        // the lock is released if another thread calls invalidateAll.
        return false;
    }

    /**
     * Accepts every variable id and object and stores nothing, so callers always get true and no
     * view changes. No flag is set, so no rebind follows.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered (local field count 0). This always answers false, so a
     * change notification never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has no expressions to evaluate, so views keep whatever inflation and the activity's own code
     * gave them. The method only resets the pending state, which makes hasPendingBindings return
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll uses. An invalidateAll that runs
            // after this point sets the flag again and schedules a new pass rather than being
            // lost.
            mDirtyFlags = 0;
        }
    }
}

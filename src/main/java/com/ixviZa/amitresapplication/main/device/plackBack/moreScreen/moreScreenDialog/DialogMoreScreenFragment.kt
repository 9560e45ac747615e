/*
 * Shows timeline segments in a bottom-anchored, full-width dialog and lets the user narrow them by
 * segment type. onCreateView maps the incoming localized label to a type string, filters the list
 * and hands it to TimeLineAdapter. Tapping the title opens a popup of the same four labels, and a
 * pick rebuilds the adapter through filterAndUpdateView. The dialog, its rows and the popup all
 * share one callback object, so it must be set before the view is built.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.moreScreenDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.TimelineView

/**
 * Lists timeline segments in a bottom dialog, filtered by the type label passed as selectedType.
 * Rebuilt by the framework after a configuration change, it closes itself.
 */
class DialogMoreScreenFragment() : DialogFragment() {
    /**
     * All three fields are set only by the secondary constructor; the no-arg constructor the
     * framework uses for recreation leaves them unset or null.
     */
    private lateinit var selectedType: String
    private var timeLineEvent: List<TimelineView.Segment>? = null
    private lateinit var callback: DialogCallbackMoreScreen

    constructor(
        selectedType: String,
        timeLineEvent: List<TimelineView.Segment>? = null,
        callback: DialogCallbackMoreScreen
    ) : this() {
        this.selectedType = selectedType
        this.timeLineEvent = timeLineEvent
        this.callback = callback
    }

    /**
     * Holds the label last picked in the popup; it stays null until the user picks one, and only
     * this class can write it.
     */
    var selectedOption: String? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A recreated instance has no callback, and reading the unset lateinit fields would throw,
        // so it closes itself and returns an empty placeholder view.
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return View(requireContext())
        }
        val view = inflater.inflate(R.layout.more_screen_dialog, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Xử lý selectedType và cập nhật tiêu đề
        val filterType: String
        // Matches the label against localized strings, so the caller must pass exactly one of
        // these resource strings; for example, the event_type_NORMAL text gives
        // SegmentType.NORMAL.toString(), and any other text falls back to "ALL".
        when (selectedType) {
            getString(R.string.event_type_AOV) -> {
                filterType = TimelineView.SegmentType.AOV.toString()
                view.findViewById<TextView>(R.id.power_work_select_title).text = getString(R.string.event_type_AOV)
            }
            getString(R.string.event_type_NORMAL) -> {
                filterType = TimelineView.SegmentType.NORMAL.toString()
                view.findViewById<TextView>(R.id.power_work_select_title).text = getString(R.string.event_type_NORMAL)
            }
            getString(R.string.event_type_ACTIVITY) -> {
                filterType = TimelineView.SegmentType.ACTIVITY.toString()
                view.findViewById<TextView>(R.id.power_work_select_title).text = getString(R.string.event_type_ACTIVITY)
            }
            else -> {
                filterType = "ALL"
                view.findViewById<TextView>(R.id.power_work_select_title).text = getString(R.string.event_type_ALL)
            }
        }
        // "ALL" passes the list through unchanged, even when it is null, while a type filter
        // compares each segment's type.toString() and turns a null list into an empty one.
        val filteredList = when (filterType) {
            "ALL" -> {
                timeLineEvent // Trả về toàn bộ danh sách
            }
            else -> {
                timeLineEvent?.filter {
                    it.type.toString() == filterType
                } ?: emptyList()
            }
        }

        // When the list is null under "ALL" no adapter is built, and the RecyclerView shows no
        // rows.
        val adapter = filteredList?.let { TimeLineAdapter(it, callback) }
        recyclerView.adapter = adapter

        view.findViewById<TextView>(R.id.close).setOnClickListener {
            dismiss()
        }

        // The title text doubles as the anchor and trigger for the type popup.
        val anchorView = view.findViewById<TextView>(R.id.power_work_select_title)

        anchorView.setOnClickListener {
            showSingleSelectPopup(anchorView, recyclerView)
        }

        return view
    }

    /**
     * Configures the dialog window: no title bar, pinned to the bottom, slide-up animation, custom
     * background and screen-wide width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.more_screen_dialog)

        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.DialogAnimationSlideUp)

        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        // The width only takes effect once the edited attributes are assigned back to the window.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams

        return dialog
    }

    /**
     * Builds a focusable, wrap-content popup listing the four type labels in a fixed order, with
     * "ALL" first.
     */
    private fun showSingleSelectPopup(anchorView: View, recyclerView: RecyclerView) {
        val popupView = layoutInflater.inflate(R.layout.popup_select_event_options, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val listView = popupView.findViewById<ListView>(R.id.single_select_list)

        val options = listOf(
            getString(R.string.event_type_ALL),
            getString(R.string.event_type_ACTIVITY),
            getString(R.string.event_type_NORMAL),
            getString(R.string.event_type_AOV)
        )

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, options)
        listView.adapter = adapter
        listView.choiceMode = android.widget.ListView.CHOICE_MODE_NONE

        listView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // Measures the content with no constraints so that the popup width matches the widest
        // label.
        popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popupWindow.width = popupWindow.contentView.measuredWidth

        // A pick stores the label, maps it back to a type string the same way onCreateView does,
        // renames the title, tells the callback, refilters and closes the popup; selectedOption is
        // set first, so the !! below cannot fail.
        listView.setOnItemClickListener { _, _, position, _ ->
            selectedOption = options[position] // Lưu kết quả vào selectedOption

            val selectedType =
                when (selectedOption) {
                    getString(R.string.event_type_AOV) -> TimelineView.SegmentType.AOV.toString()
                    getString(R.string.event_type_NORMAL) -> TimelineView.SegmentType.NORMAL.toString()
                    getString(R.string.event_type_ACTIVITY) -> TimelineView.SegmentType.ACTIVITY.toString()
                    else -> "ALL"
                }

            // Cập nhật giao diện dựa trên lựa chọn đã lưu
            (anchorView as TextView).text = selectedOption
            callback.onSingleOptionSelected(selectedOption!!)
            filterAndUpdateView(selectedType, recyclerView)


            popupWindow.dismiss()
        }

        // Drops the popup 10 pixels below the title.
        popupWindow.showAsDropDown(anchorView, 0, 10)
        // The returned caller string is not used here.
        callback.getCallerInfo()
    }

    /**
     * Takes a type string such as "ALL" or a SegmentType text, not a display label, and swaps in a
     * new adapter instead of changing the old one.
     */
    private fun filterAndUpdateView(selectedOption: String, recyclerView: RecyclerView) {
        val filteredList =
            when (selectedOption) {
                "ALL" -> {
                    timeLineEvent // Trả về toàn bộ danh sách
                }
                else -> {
                    timeLineEvent?.filter {
                        it.type.toString() == selectedOption
                    } ?: emptyList()
                }
            }

        val adapter = filteredList?.let { TimeLineAdapter(it, callback) }
        recyclerView.adapter = adapter
    }
}

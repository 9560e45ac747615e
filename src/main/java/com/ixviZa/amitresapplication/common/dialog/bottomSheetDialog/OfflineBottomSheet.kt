/*
 * Shows a bottom sheet that cannot be cancelled and spans the full width. Its button closes it,
 * and its two text views each hold one coloured phrase that can be tapped. onCreate finds each
 * phrase by searching its view's text for a string resource, then puts a colour span and a click
 * span over that range. A tap passes "more_help" or "connect_net" to the listener, which is only
 * read at tap time.
 */
package com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ixviZa.amitresapplication.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class OfflineBottomSheet(context: Context) : BottomSheetDialog(context) {

    /**
     * Null until set; while it is null, taps on either phrase do nothing.
     */
    private var submitClickListener: OnSubmitClickListener? = null

    // Interface for click listener
    interface OnSubmitClickListener {
        /**
         * This sheet passes only the tags "more_help" or "connect_net" here.
         */
        fun onSubmitClick(action: String)
    }

    // Setter for the OnSubmitClickListener
    fun setOnSubmitClickListener(listener: OnSubmitClickListener) {
        this.submitClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // Disable back press and touch outside
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Inflate the layout for the bottom sheet
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_offline_bottom_sheet, null)
        setContentView(view)

        // Make the BottomSheet full width
        val layoutParams = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Writing the attributes back makes the window apply the new width and height.
        window?.attributes = layoutParams

        // Dismiss the sheet on button click
        val button: Button = view.findViewById(R.id.buttonAction)
        button.setOnClickListener {

            dismiss()

        }

        val textView = view.findViewById<TextView>(R.id.more_help)
        val fullText = textView.text.toString()
        val moreHelpText = context.getString(R.string.more_help)
        // The resource text must appear in the view's text, or indexOf returns -1 and the span
        // ranges below are invalid. For example, text "Need more help?" with "more help" gives
        // start 5 and end 14.
        val startIndex = fullText.indexOf(moreHelpText)
        val endIndex = startIndex + moreHelpText.length

        val spannableString = SpannableString(fullText)

        // Set the color of the clickable span
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1e95ff")), // Custom color for clickable text
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The click span covers the same range as the colour span, so only the coloured characters
        // respond to taps.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle click event for "more_help"
                submitClickListener?.onSubmitClick("more_help")
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannableString
        // Without a link movement method, the TextView does not send taps to
        // ClickableSpan.onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()

        // Similarly, for connect_net
        val connectNetTextView = view.findViewById<TextView>(R.id.connect_net)
        val connectNetFullText = connectNetTextView.text.toString()
        val connectNetText = context.getString(R.string.connect_net)
        // The same rule applies here: the connect_net string must appear in this view's text for
        // the range to be valid.
        val connectNetStartIndex = connectNetFullText.indexOf(connectNetText)
        val connectNetEndIndex = connectNetStartIndex + connectNetText.length

        val connectSpannableString = SpannableString(connectNetFullText)

        // Set the color of the clickable span
        connectSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1e95ff")), // Custom color for clickable text
            connectNetStartIndex,
            connectNetEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        connectSpannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle click event for "connect_net"
                submitClickListener?.onSubmitClick("connect_net")
            }
        }, connectNetStartIndex, connectNetEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        connectNetTextView.text = connectSpannableString
        connectNetTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returning true marks every touch that reaches the dialog as handled, so none goes on to the
     * default dialog handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consume all touch events
        return true
    }
}

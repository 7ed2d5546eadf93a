/*
 * Shows a title-less dialog with a message and two buttons, then tells the creating Context which
 * button closed it. Construction inflates the layout and gives the two buttons the ids
 * DIALOG_ACTION_LEFT and DIALOG_ACTION_RIGHT. A click stores the clicked id in dialogAction and
 * dismisses the dialog. Each show method fills in the texts and installs a dismiss listener that
 * maps dialogAction to actionOnCancel(left_action) or actionOnOK(right_action), then shows the
 * dialog if it is not already showing. Calling a show method while the dialog is visible updates
 * the texts and replaces the listener in place.
 */
package com.fensaro.vanguard.employee.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView textViewTitle, textViewMessage;
	/**
	 * Default action code that the shorter showDialog overloads pass to the listener for a side
	 * they do not set up; it is never used as a button id.
	 */
	public static final int DIALOG_ACTION_CANCEL = -1;
	/**
	 * Assigned as view ids to the two buttons, so onClick can read the pressed side straight from
	 * getId().
	 */
	public static final int DIALOG_ACTION_LEFT = 1193046;
	public static final int DIALOG_ACTION_RIGHT = 1193047;
	private Button buttonDialogCancel, buttonDialogOK;
	/**
	 * Starts as LEFT, so a dismiss without a button click, such as back, reports the left action
	 * unless an earlier click changed it.
	 */
	private int dialogAction = DIALOG_ACTION_LEFT;
	private OnDialogActionListener mOnDialogActionListener;

	public CustomDialog(Context context) {
		super(context);

		// Fully transparent (color 0) window background, so only the inflated layout's own
		// background is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		init(context);
	}

	private void init(Context context) {
		// Precondition: the Context must implement OnDialogActionListener, otherwise this cast
		// throws ClassCastException during construction.
		mOnDialogActionListener = (OnDialogActionListener) context;
		// Must run before setContentView, because the platform rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		setCanceledOnTouchOutside(false);
		initializeUIElements();
	}

	private void initializeUIElements() {
		textViewTitle = (TextView) findViewById(R.id.textview_dialog_title);
		textViewMessage = (TextView) findViewById(R.id.textView_dialog_message);
		// After the setId calls below, findViewById with the layout ids no longer finds these
		// buttons, so they are reached only through these fields.
		buttonDialogCancel = (Button) findViewById(R.id.button_cancel);
		buttonDialogCancel.setOnClickListener(this);
		// The button ids double as the action type reported on dismiss
		buttonDialogCancel.setId(DIALOG_ACTION_LEFT);

		buttonDialogOK = (Button) findViewById(R.id.button_ok);
		buttonDialogOK.setOnClickListener(this);
		buttonDialogOK.setId(DIALOG_ACTION_RIGHT);
	}

	public void setTitle(String title) {
		textViewTitle.setText(title);
	}

	@Override
	public void setTitle(int resId) {
		textViewTitle.setText(resId);
	}

	public void setMessage(String message) {
		textViewMessage.setText(message);
	}

	public void setMessage(int resId) {
		textViewMessage.setText(resId);
	}

	public void setTextForButtonCancel(int resId) {
		buttonDialogCancel.setText(resId);
	}

	public void setTextForButtonCancel(String msg) {
		buttonDialogCancel.setText(msg);
	}

	public void setTextForButtonOK(int resId) {
		buttonDialogOK.setText(resId);
	}

	public void setTextForButtonOK(String msg) {
		buttonDialogOK.setText(msg);
	}

	@Override
	public void onClick(View view) {
		// The id is LEFT or RIGHT from initializeUIElements, and it must be stored before
		// dismiss() because the dismiss listener reads it.
		dialogAction = view.getId();
		dismiss();
	}

	public int getActionType() {
		return dialogAction;

	}

	public void hideTitle() {
		textViewTitle.setVisibility(View.GONE);
	}

	public void hideCancelButton() {
		// A width of 0 with weight 0.25 lets the remaining button's width come from its weight;
		// these params act as weights only under a LinearLayout parent.
		buttonDialogCancel.setVisibility(View.GONE);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
				0.25f);
		buttonDialogOK.setLayoutParams(layoutParam);

	}

	public void hideOKButton() {
		buttonDialogOK.setVisibility(View.GONE);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
				0.25f);
		buttonDialogCancel.setLayoutParams(layoutParam);

	}

	/**
	 * Single-button form: it passes DIALOG_ACTION_CANCEL (-1) as right_txt, which fails the
	 * right_txt > 0 test and hides OK. For example, showDialog(c, R.string.m, R.string.t, 5) shows
	 * one button labelled t, and clicking it calls actionOnCancel(5).
	 */
	public void showDialog(int err_code, int msg, int textid, int left_action) {

		showDialog(err_code, R.string.lbl_dialog_title, msg, textid, DIALOG_ACTION_CANCEL, left_action,
				DIALOG_ACTION_CANCEL);

	}

	/**
	 * Same single-button form, with left_action fixed to DIALOG_ACTION_LEFT.
	 */
	public void showDialog(int err_code, int msg, int textid) {

		showDialog(err_code, R.string.lbl_dialog_title, msg, textid, DIALOG_ACTION_CANCEL, DIALOG_ACTION_LEFT,
				DIALOG_ACTION_CANCEL);

	}

	/**
	 * Show dialog.
	 * 
	 * @param err_code
	 *            the err_code
	 * @param alert_title
	 *            the alert_title
	 * @param alert_msg
	 *            the alert_msg
	 * @param left_txt
	 *            the left_txt
	 * @param right_txt
	 *            the right_txt
	 */
	public void showDialog(int err_code, int alert_title, int alert_msg, int left_txt, int right_txt) {

		// Two-button form that reports the side constants DIALOG_ACTION_LEFT and
		// DIALOG_ACTION_RIGHT themselves as the actions.
		showDialog(err_code, alert_title, alert_msg, left_txt, right_txt, DIALOG_ACTION_LEFT, DIALOG_ACTION_RIGHT);

	}
	
	public void showDialog(int err_code, int alert_title, String alert_msg, int left_txt, int right_txt) {

		// Goes to showDialogCustom because the message is a String rather than a resource id.
		showDialogCustom(err_code, alert_title, alert_msg, left_txt, right_txt, DIALOG_ACTION_LEFT, DIALOG_ACTION_RIGHT);

	}

	public void showDialog(int err_code, int alert_title, int alert_msg, int left_txt, int right_txt, int left_action) {

		showDialog(err_code, alert_title, alert_msg, left_txt, right_txt, left_action, DIALOG_ACTION_RIGHT);

	}

	public void showDialog(final int err_code, int alert_title, int alert_msg, int left_txt, int right_txt,
			final int left_action, final int right_action) {

		setTitle(alert_title);
		setMessage(alert_msg);
		setTextForButtonCancel(left_txt);
		// Any right_txt <= 0 (the shorter overloads pass -1) means no OK button; otherwise OK is
		// made visible again in case an earlier call hid it.
		if (right_txt > 0) {
			setTextForButtonOK(right_txt);
			buttonDialogOK.setVisibility(View.VISIBLE);
		} else
			hideOKButton();
		// Replaces any previous dismiss listener, so only the latest call's left and right actions
		// are reported.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (getActionType()==DIALOG_ACTION_LEFT) {
					mOnDialogActionListener.actionOnCancel(left_action);
				}
				else if(getActionType()==DIALOG_ACTION_RIGHT){
					mOnDialogActionListener.actionOnOK(right_action);
				}
			}
		});

		// When the dialog is already visible, the texts and listener update in place; only a fresh
		// show resets dialogAction to LEFT, so a RIGHT left over from the last click is not
		// reused.
		if (!isShowing()) {
			dialogAction = DIALOG_ACTION_LEFT;
			show();
		}

	}

/**
 * String-message counterpart of the int-resource showDialog, reached through the five-argument
 * String overload.
 */
public void showDialogCustom(final int err_code, int alert_title, String alert_msg, int left_txt, int right_txt,
			final int left_action, final int right_action) {

		setTitle(alert_title);
		setMessage(alert_msg);
		setTextForButtonCancel(left_txt);
		if (right_txt > 0)
			setTextForButtonOK(right_txt);
		else
			hideOKButton();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

				if (getActionType()==DIALOG_ACTION_LEFT) {
					mOnDialogActionListener.actionOnCancel(left_action);
				}

				else if(getActionType()==DIALOG_ACTION_RIGHT){

					mOnDialogActionListener.actionOnOK(right_action);

				}
			}
		});

		if (!isShowing()) {
			show();
		}

	}

/**
 * Variant that takes both the title and the message as Strings, for text built at runtime rather
 * than from resources.
 */
public void showDialogCustom(final int err_code, String alert_title, String alert_msg, int left_txt, int right_txt,
		final int left_action, final int right_action) {

	setTitle(alert_title);
	setMessage(alert_msg);
	setTextForButtonCancel(left_txt);
	if (right_txt > 0)
		setTextForButtonOK(right_txt);
	else
		hideOKButton();
	setOnDismissListener(new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface arg0) {

			if (getActionType()==DIALOG_ACTION_LEFT) {
				mOnDialogActionListener.actionOnCancel(left_action);
			}

			else if(getActionType()==DIALOG_ACTION_RIGHT){

				mOnDialogActionListener.actionOnOK(right_action);

			}
		}
	});

	if (!isShowing()) {
		show();
	}

}

	/*
	 * Sets only the message; title and cancel button text are left unchanged
	 */
	public void showDialog(final int err_code, int alert_title, String alert_msg, int left_txt, int right_txt,
			final int left_action, final int right_action) {

		setMessage(alert_msg);

		if (right_txt > 0)
			setTextForButtonOK(right_txt);
		else
			hideOKButton();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (getActionType()==DIALOG_ACTION_LEFT) {
					mOnDialogActionListener.actionOnCancel(left_action);
				}
				else if(getActionType()==DIALOG_ACTION_RIGHT){
					mOnDialogActionListener.actionOnOK(right_action);
				}
			}
		});

		if (!isShowing()) {
			show();
		}

	}

	/*
	 * Like the message-only dialog above, but hides the cancel button when no
	 * OK text is given
	 */
	public void showOkDialog(final int err_code, int alert_title, String alert_msg, int left_txt, int right_txt,
			final int left_action, final int right_action) {

		setMessage(alert_msg);

		if (right_txt > 0)
			setTextForButtonOK(right_txt);
		else
			hideCancelButton();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (getActionType()==DIALOG_ACTION_LEFT) {
					mOnDialogActionListener.actionOnCancel(left_action);
				}
				else if(getActionType()==DIALOG_ACTION_RIGHT){
					mOnDialogActionListener.actionOnOK(right_action);
				}
			}
		});

		if (!isShowing()) {
			show();
		}

	}

	/**
	 * The listener interface for receiving dialog button actions.
	 * The context passed to the dialog must implement this interface.
	 * 
	 */
	public interface OnDialogActionListener {

		/**
		 * Action on cancel.
		 * 
		 * @param action
		 *            the action
		 */
		public void actionOnCancel(int action);

		/**
		 * Action on ok.
		 * 
		 * @param action
		 *            the action
		 */
		public void actionOnOK(int action);
	}

	/**
	 * super.onBackPressed() cancels the dialog only when it is cancelable, which dismisses it and
	 * fires the listener with the current dialogAction; the extra dismiss() closes a
	 * non-cancelable dialog too.
	 */
	public void onBackPressed() {

		super.onBackPressed();
		dismiss();

	};

}

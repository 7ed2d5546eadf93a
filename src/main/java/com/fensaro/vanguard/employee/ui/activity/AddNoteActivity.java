/*
 * Runs the screen where a user adds a schedule pay note or edits an existing one. It reads the
 * note and schedule ids from the launching Intent and gets the note type from
 * SelectNoteTypeActivity. It checks the typed text, then sends a SchedulePayNoteRequest through
 * the presenter, interactor and CommuncationHelper chain. The answer comes back through the
 * SaveSchedulePayNoteViewListener callbacks, which close the progress dialog and show a
 * CustomDialog. After a successful save, closing that dialog through actionOnCancel opens the
 * notes list, using the shared isSuccess flag.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;
import com.fensaro.vanguard.employee.dataobjects.response.SaveSchedulePayNote;
import com.fensaro.vanguard.employee.presenter.impl.SaveSchedulePayNotePresenterImpl;
import com.fensaro.vanguard.employee.services.impl.SaveSchPayNoteServiceInteractor;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.SaveSchedulePayNoteViewListener;

import java.util.ArrayList;

/**
 * This screen is used to add or edit notes of a schedule
 */
public class AddNoteActivity extends AppCompatActivity implements CustomDialog.OnDialogActionListener, SaveSchedulePayNoteViewListener {

    private Button mBtnAdd;
    private EditText mEtNote;
    private TextView mTvNoteType;
    /**
     * Defaults to add mode. Only an extra equal to "Edit" (case ignored) switches the screen to
     * edit mode.
     */
    private String mIntentType = "Add";
    private String mScheduleGuid;
    private String mSiteId;
    private String mServiceGuid;
    private String mPayNoteId;
    /**
     * Holds the note type as a 1-based position in subList, kept as a string ("1" is General, "2"
     * is Cancel). An empty string means no type has been chosen, and the click handler blocks
     * sending until one is.
     */
    private String mSubject = "";
    private String mNoteDes;
    private CustomDialog mNoteDetailsDialog;
    /**
     * Set only by a successful save, and read and cleared in actionOnCancel. That way only the
     * success dialog leads to the notes list.
     */
    private boolean isSuccess;
    /**
     * The list order fixes the type codes: index 0 maps to "1" and index 1 maps to "2", both here
     * and in onActivityResult.
     */
    ArrayList<String> subList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mBtnAdd = findViewById(R.id.btn_add);
        mEtNote = findViewById(R.id.et_note);
        UIUtils.getButtonShape(mBtnAdd);

        subList.add("General");
        subList.add("Cancel");

        if (getIntent().hasExtra("NoteActionType")) {
            mIntentType = getIntent().getStringExtra("NoteActionType");
        }

        if (getIntent().hasExtra("NoteSubject")) {
            mSubject = getIntent().getStringExtra("NoteSubject");
        }

        // The description is read only when NoteDate is also present. Otherwise mNoteDes stays
        // null and the edit box starts empty.
        if (getIntent().hasExtra("NoteDate")
                && getIntent().hasExtra("NoteDes")) {
            mNoteDes = getIntent().getStringExtra("NoteDes");
        }
        if (getIntent().hasExtra("NoteId")) {
            mPayNoteId = getIntent().getStringExtra("NoteId");
        }

        if (getIntent().hasExtra("SiteId")) {
            mSiteId = getIntent().getStringExtra("SiteId");
        }
        if (getIntent().hasExtra("ScheduleGuid")) {
            mScheduleGuid = getIntent().getStringExtra("ScheduleGuid");
        }
        if (getIntent().hasExtra("ServiceGuid")) {
            mServiceGuid = getIntent().getStringExtra("ServiceGuid");
        }
        mTvNoteType = findViewById(R.id.tv_note_type);
        mTvNoteType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddNoteActivity.this, SelectNoteTypeActivity.class);
                // The request code 1008 must match the check in onActivityResult, or the chosen
                // type is ignored.
                startActivityForResult(intent, 1008);
            }
        });
        if (mIntentType.equalsIgnoreCase("Edit")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_note_edit) + "</font>"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mBtnAdd.setText(getString(R.string.btn_note_edit));
            mBtnAdd.setOnClickListener(new CustomClickListener(true));
            mEtNote.setText(mNoteDes);
            // Puts the cursor after the existing note text so the user can keep typing.
            mEtNote.setSelection(mEtNote.getText().length());
            // Turns the stored 1-based code back into a label. For example, "2" gives
            // subList.get(1), which is "Cancel". In edit mode mSubject must therefore be "1" or
            // "2".
            mTvNoteType.setText(subList.get(Integer.parseInt(mSubject) - 1));
        } else {
            getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_note_add) + "</font>"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mBtnAdd.setOnClickListener(new CustomClickListener(false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//method triggers on activity result
        if (resultCode == RESULT_OK && requestCode == 1008) {
            // The picker returns a 0-based index, so 0 is stored as "1" and 1 as "2". The label is
            // shown from the same index.
            mSubject = String.valueOf(data.getIntExtra("NoteType", -1) + 1);
            mTvNoteType.setText(subList.get(data.getIntExtra("NoteType", -1)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the toolbar's up arrow, which closes the screen. Any other item
        // reports that it was not handled.
        boolean isBack = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            isBack = true;
        }
        return isBack;
    }

    private class CustomClickListener implements View.OnClickListener {
        /**
         * Passed to the presenter so the same request is sent as an edit or as a new note.
         */
        private final boolean actionEdit;

        private CustomClickListener(boolean actionEdit) {
            this.actionEdit = actionEdit;
        }

        @Override
        public void onClick(View view) {//method triggers on click
            String message;
            // Measured after trimming, so text made only of spaces counts as empty. The text
            // actually sent is the untrimmed one.
            int noteLength = mEtNote.getText().toString().trim().length();
            // The checks run in order: type chosen, then not empty, then at most 2047 trimmed
            // characters. For example, 2048 characters are rejected. The first failing check shows
            // its dialog and nothing is sent.
            if (mSubject.equals("")) {
                message = getResources().getString(R.string.please_select_subject);
                mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
                mNoteDetailsDialog.showDialogCustom(0,
                        R.string.lbl_dialog_title, message,
                        android.R.string.ok, -1, 0, -1);
            } else if (noteLength == 0) {
                message = getResources().getString(R.string.add_note_error_min);
                mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
                mNoteDetailsDialog.showDialogCustom(0,
                        R.string.lbl_dialog_title, message,
                        android.R.string.ok, -1, 0, -1);
            } else if (noteLength > 2047) {
                message = getResources().getString(R.string.add_note_error_max);
                mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
                mNoteDetailsDialog.showDialogCustom(0,
                        R.string.lbl_dialog_title, message,
                        android.R.string.ok, -1, 0, -1);
            } else {
                SchedulePayNoteRequest request = new SchedulePayNoteRequest();
                request.setSiteId(mSiteId);
                request.setScheduleGuid(mScheduleGuid);
                request.setServiceGuId(mServiceGuid);
                request.setSchPayNoteId(mPayNoteId);
                request.setNoteType(mSubject);
                request.setNote(mEtNote.getText().toString());

                // The request is made only when the network check passes. If it fails, this method
                // sends nothing and shows no progress dialog.
                if (Util.checkNetworkStatus(AddNoteActivity.this)) {
                    // The progress dialog opened here is closed by each of the three result
                    // callbacks.
                    CSIApp.getInstance().showProgressDialog("Loading..", AddNoteActivity.this, false);
                    SaveSchedulePayNotePresenterImpl notePresenter = new SaveSchedulePayNotePresenterImpl(AddNoteActivity.this, new SaveSchPayNoteServiceInteractor(new CommuncationHelper()));
                    notePresenter.getSaveSchedulePayNote(request, actionEdit);
                }
            }
        }
    }

    /**
     * Shared by the add and edit success paths. The wording differs only by the string passed in.
     */
    public void showSuccessMsg(String msg) {//method to show success message
        mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
        mNoteDetailsDialog.showDialogCustom(0,
                R.string.lbl_dialog_title, msg,
                android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onSaveSchedulePayNoteSuccess(SaveSchedulePayNote saveSchedulePayNote) {//Method triggers on getting Save schedule response
        CSIApp.getInstance().dismissProgressDialog();
        // Only a value of "true" (case ignored) counts as saved. Any other value, or none (an
        // error answer has no Value), shows the server's error message, and isSuccess stays false.
        if ("true".equalsIgnoreCase(saveSchedulePayNote.getValue())) {
            isSuccess = true;
            // The message is picked by the mode the screen opened in, not by actionEdit.
            if (mIntentType.equalsIgnoreCase("Edit")) {
                showSuccessMsg(getResources().getString(R.string.lbl_edit_note_success));
            } else {
                showSuccessMsg(getResources().getString(R.string.lbl_add_note_success));
            }

        } else {
            mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
            mNoteDetailsDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, saveSchedulePayNote.getErrorMsg(),
                    android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onNetworkErrorSaveSchedulePayNote() {//Method triggers on network failure
        // Only closes the progress dialog. No message is shown here, and the user stays on the
        // screen.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageSaveSchedulePayNote(String errorMessage) {
        CSIApp.getInstance().dismissProgressDialog();
        mNoteDetailsDialog = new CustomDialog(AddNoteActivity.this);
        mNoteDetailsDialog.showDialogCustom(0,
                R.string.lbl_dialog_title, errorMessage,
                android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void actionOnOK(int requestCode) {

    }

    @Override
    public void actionOnCancel(int requestCode) {
        // Dialogs for failed checks or errors leave isSuccess false, so closing them keeps the
        // user here. After a success, the flag is cleared before leaving so it cannot fire twice.
        if (isSuccess) {
            isSuccess = false;
            Intent intent = new Intent(this, NotesListActivty.class);
            // CLEAR_TOP returns to an existing notes list in the back stack and removes the
            // screens above it. The same site, schedule and service ids are passed along so the
            // list shows the same schedule.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SiteId", mSiteId);
            intent.putExtra("ScheduleGuid", mScheduleGuid);
            intent.putExtra("ServiceGuid", mServiceGuid);
            startActivity(intent);
            finish();
        }
    }
}

package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.SchedulePayNoteRequest;
import com.fensaro.vanguard.employee.dataobjects.response.DeleteSchedulePayNote;
import com.fensaro.vanguard.employee.dataobjects.response.GetSchedulePayNotes;
import com.fensaro.vanguard.employee.presenter.impl.DeleteSchedulePayNotePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchedulePayNotesPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.DeleteSchPayNoteServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetSchedulePayNotesInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.NoteListAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.DeleteSchedulePayNoteViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSchedulePayNotesViewListener;

import java.util.ArrayList;

/**
 * The notes of one schedule. A tap on a note edits it, a long press deletes it after a
 * confirmation, and the add button writes a new one; adding and editing happen in
 * AddNoteActivity, which comes back here (CLEAR_TOP) after a save, so the list loads on create.
 */
public class NotesListActivty extends AppCompatActivity implements GetSchedulePayNotesViewListener,
        DeleteSchedulePayNoteViewListener, CustomDialog.OnDialogActionListener {

    private static final int DELETE_NOTE = 10002;

    private String mSiteId;
    private String mScheduleGuid;
    private String mServiceGuid;
    private ListView mLvNotes;
    private ArrayList<GetSchedulePayNotes> mNotesList = new ArrayList<>();
    private GetSchedulePayNotes mNoteToDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_notes) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSiteId = getIntent().getStringExtra("SiteId");
        mScheduleGuid = getIntent().getStringExtra("ScheduleGuid");
        mServiceGuid = getIntent().getStringExtra("ServiceGuid");

        mLvNotes = (ListView) findViewById(R.id.lv_notes);
        mLvNotes.setEmptyView(findViewById(R.id.tv_no_data));
        mLvNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editNote(mNotesList.get(position));
            }
        });
        mLvNotes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(mNotesList.get(position));
                return true;
            }
        });

        ImageView ivAdd = (ImageView) findViewById(R.id.iv_floaticon_notes);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getNoteIntent();
                intent.putExtra("NoteActionType", "Add");
                startActivity(intent);
            }
        });

        loadNotes();
    }

    private void loadNotes() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetSchedulePayNotesPresenterImpl presenter = new GetSchedulePayNotesPresenterImpl(this,
                    new GetSchedulePayNotesInteractorImpl(new CommuncationHelper()));
            presenter.getSchedulePayNotes(mScheduleGuid);
        }
    }

    /**
     * AddNoteActivity intent carrying the schedule the notes belong to.
     */
    private Intent getNoteIntent() {
        Intent intent = new Intent(this, AddNoteActivity.class);
        intent.putExtra("SiteId", mSiteId);
        intent.putExtra("ScheduleGuid", mScheduleGuid);
        intent.putExtra("ServiceGuid", mServiceGuid);
        return intent;
    }

    private void editNote(GetSchedulePayNotes note) {
        Intent intent = getNoteIntent();
        intent.putExtra("NoteActionType", "Edit");
        intent.putExtra("NoteSubject", getNoteSubject(note.getSubject()));
        intent.putExtra("NoteDate", note.getNoteDate());
        intent.putExtra("NoteDes", note.getNote());
        intent.putExtra("NoteId", note.getPayNoteId());
        startActivity(intent);
    }

    /**
     * AddNoteActivity takes the note type 1-based: "1" General, "2" Cancel. The subject comes
     * back as the type's name or its number.
     */
    private String getNoteSubject(String subject) {
        if (subject != null) {
            String value = subject.trim();
            if (value.equals("2") || value.equalsIgnoreCase("Cancel")) {
                return "2";
            }
        }
        return "1";
    }

    private void confirmDelete(GetSchedulePayNotes note) {
        mNoteToDelete = note;
        new CustomDialog(this).showDialogCustom(0, R.string.lbl_conformatiom, getString(R.string.msg_delete_note_confirm),
                R.string.btn_cancel, R.string.btn_ok, 0, DELETE_NOTE);
    }

    private void deleteNote(GetSchedulePayNotes note) {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            SchedulePayNoteRequest request = new SchedulePayNoteRequest();
            request.setScheduleGuid(mScheduleGuid);
            request.setSiteId(mSiteId);
            request.setServiceGuId(mServiceGuid);
            request.setSchPayNoteId(note.getPayNoteId());
            DeleteSchedulePayNotePresenterImpl presenter = new DeleteSchedulePayNotePresenterImpl(this,
                    new DeleteSchPayNoteServiceInteractor(new CommuncationHelper()));
            presenter.getDeleteSchedulePayNote(request);
        }
    }

    private void showMessage(String message) {
        new CustomDialog(this).showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onGetNoteListSuccess(ArrayList<GetSchedulePayNotes> getSchedulePayNotes) {
        CSIApp.getInstance().dismissProgressDialog();
        mNotesList = getSchedulePayNotes != null ? getSchedulePayNotes : new ArrayList<GetSchedulePayNotes>();
        mLvNotes.setAdapter(new NoteListAdapter(this, R.layout.row_item_notes, mNotesList));
    }

    @Override
    public void onNetworkErrorGetNoteList() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetNoteList(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            showMessage(message);
        }
    }

    @Override
    public void onDeleteSchedulePayNoteSuccess(DeleteSchedulePayNote response) {
        CSIApp.getInstance().dismissProgressDialog();
        if (response != null && "true".equalsIgnoreCase(response.getValue())) {
            loadNotes();
        } else if (response != null && response.getErrorMsg() != null) {
            showMessage(response.getErrorMsg());
        }
    }

    @Override
    public void showErrorMessageDeleteSchedulePayNote(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
        if (errorMsg != null) {
            showMessage(errorMsg);
        }
    }

    @Override
    public void onNetworkErrorDeleteSchedulePayNote() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void actionOnCancel(int requestCode) {
    }

    @Override
    public void actionOnOK(int requestCode) {
        if (requestCode == DELETE_NOTE && mNoteToDelete != null) {
            GetSchedulePayNotes note = mNoteToDelete;
            mNoteToDelete = null;
            deleteNote(note);
        }
    }
}

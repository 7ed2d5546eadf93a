/*
 * Shows a single-choice dialog of note types and returns the chosen type index to the caller in
 * the NoteType extra. The list comes from ChooseNoteTypeAdapter, which is built from the context
 * alone. The choice is an int in selectedType, set through setTypeSelected, where -1 means nothing
 * is chosen. OK with a value of 0 or more finishes with RESULT_OK; otherwise it shows a toast and
 * re-enables the buttons. Cancel finishes with RESULT_CANCELED and no extras.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseNoteTypeAdapter;

/**
 * <h1>SelectNoteTypeActivity</h1>
 * <p>
 * <b>Description</b>: This class displays a dialog with the list of note types
 */
public class SelectNoteTypeActivity extends Activity implements View.OnClickListener
{
    /**
     * -1 marks no selection; any value of 0 or above passes the OK check, so 0 is a valid type.
     */
    private int selectedType = -1;
    ListView mListViewChooseResource;
    private TextView mTxtViewDialogTitle, mTxtViewDialogCancel, mTxtViewDialogOk;
    private CSIPreferences mCSIPreferences;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.choose_site_dialog_layout);
        setFinishOnTouchOutside (false);
        mCSIPreferences = new CSIPreferences (SelectNoteTypeActivity.this);
        mTxtViewDialogTitle = (TextView) findViewById (R.id.dialog_title);
        mTxtViewDialogTitle.setText (getResources().getString (R.string.choose_note_title));
        mListViewChooseResource = (ListView) findViewById (R.id.custom_list);
        mTxtViewDialogCancel = (TextView) findViewById (R.id.cancel_dialog);
        mTxtViewDialogOk = (TextView) findViewById (R.id.ok_dialog);
        ChooseNoteTypeAdapter adapter = new ChooseNoteTypeAdapter (SelectNoteTypeActivity.this);
        mListViewChooseResource.setAdapter (adapter);
        // Single-choice mode lets the ListView keep one row checked.
        mListViewChooseResource.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
        mTxtViewDialogCancel.setOnClickListener (this);
        mTxtViewDialogOk.setOnClickListener (this);
    }

    @Override
    public void onClick (View v)
    {
        // Disables both buttons so repeated taps do nothing until the empty-selection branch
        // re-enables them.
        setClickable (false);
        Intent returnIntent = new Intent();
        switch (v.getId())
        {
            case R.id.cancel_dialog:
                returnIntent = new Intent();
                setResult (RESULT_CANCELED,returnIntent);
                finish();
                break;
            case R.id.ok_dialog:
                // Example: after setTypeSelected(2), OK returns an intent with NoteType set to 2.
                if (selectedType>=0)
                {
                    returnIntent = new Intent();
                    returnIntent.putExtra ("NoteType",this.selectedType);
                    setResult (RESULT_OK,returnIntent);
                    finish();
                }
                else
                {
                    Toast.makeText (SelectNoteTypeActivity.this,"Please select Subject",Toast.LENGTH_SHORT).show();
                    setClickable (true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method enables or diable mobile touch functionaliy of ok nad cancel button.
     * @param b
     */
    private void setClickable (boolean b)
    {
        mTxtViewDialogCancel.setEnabled (b);
        mTxtViewDialogOk.setEnabled (b);
    }

    /**
     * Sets the selected type of the note.
     * @param sType
     */
    public void setTypeSelected(int sType)
    {
        selectedType=sType;
    }

}

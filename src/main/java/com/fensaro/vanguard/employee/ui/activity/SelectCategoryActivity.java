/*
 * Shows, as a dialog-style screen, a category list passed in the starting intent, and returns the
 * chosen category to the caller. The list comes from the categoryList extra and the current choice
 * from SelectedCategoryGuid, and setSelectedCategory changes the choice. OK returns the GUID and
 * name with RESULT_OK only when a GUID is set; Cancel returns RESULT_CANCELED with no extras.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseCategoryListAdapter;

import java.util.ArrayList;

/**
 * Activity class to display list of all category list
 */
public class SelectCategoryActivity extends Activity implements View.OnClickListener {

    ListView mListViewChooseSites;
    private TextView mTxtViewDialogTitle, txtViewCancel, txtViewOk;
    /**
     * An empty string means no category is chosen, and OK will not finish while it is empty;
     * onCreate overwrites it from the intent extra.
     */
    private String selectedCategoryGUID = "";
    private String selectedCategoryName;
    private CSIPreferences mCSIPreferences;
    public boolean isSiteSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_site_dialog_layout);
        // Touching outside the dialog-style window does not finish it.
        setFinishOnTouchOutside(false);

        mTxtViewDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mTxtViewDialogTitle.setText(getResources().getString(R.string.tv_category));
        ArrayList<GetCategoriesEmployeePortal> categoryLists = (ArrayList<GetCategoriesEmployeePortal>) getIntent()
                .getSerializableExtra("categoryList");

        mCSIPreferences = new CSIPreferences(this);

        mListViewChooseSites = (ListView) findViewById(R.id.custom_list);
        selectedCategoryGUID = getIntent().getStringExtra("SelectedCategoryGuid");
        txtViewCancel = (TextView) findViewById(R.id.cancel_dialog);
        txtViewOk = (TextView) findViewById(R.id.ok_dialog);

        ChooseCategoryListAdapter adapter = new ChooseCategoryListAdapter(
                SelectCategoryActivity.this, categoryLists);
        mListViewChooseSites.setAdapter(adapter);
        // Single-choice mode lets the list mark one category as checked at a time.
        mListViewChooseSites.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        txtViewCancel.setOnClickListener(this);
        txtViewOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both buttons are disabled first so a second tap cannot run before finish; the OK branch
        // enables them again when no category is set.
        setClickable(false);
        Intent returnIntent = new Intent();
        switch (view.getId()) {
            case R.id.cancel_dialog:
                isSiteSelected = true;
                returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
                break;
            case R.id.ok_dialog:
                // Compared with the empty string, so a category with an empty GUID counts as no
                // choice.
                if (!selectedCategoryGUID.equals("")) {
                    returnIntent.putExtra("SelectedCategoryGuid", selectedCategoryGUID);
                    returnIntent.putExtra("selectedCategoryName", selectedCategoryName);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    // let the user pick a category and try again
                    setClickable(true);
                    Toast.makeText(this, "Please select Site", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setClickable(boolean isClickable) {
        txtViewCancel.setEnabled(isClickable);
        txtViewOk.setEnabled(isClickable);
    }

    /**
     * Records the chosen category; OK checks and returns the GUID and returns the name with it.
     */
    public void setSelectedCategory(String categoryName, String categoryGuid) {
        selectedCategoryName = categoryName;
        selectedCategoryGUID = categoryGuid;
    }

    /**
     * Returns the current GUID: the one from the intent until setSelectedCategory changes it.
     */
    public String getSelectedCategory() {
        return selectedCategoryGUID;
    }


}

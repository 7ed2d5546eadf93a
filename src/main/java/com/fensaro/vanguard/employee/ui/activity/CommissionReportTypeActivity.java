package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.request.CommissionReportType;
import com.fensaro.vanguard.employee.ui.adapter.CommissionReportAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Picker for the commission types of the commission report; several can be ticked. Gets the types
 * chosen so far in "selectedCommision" and returns the new choice under the same key.
 * The type list is fixed here (names and the codes the report request sends), as no call serves it.
 */
public class CommissionReportTypeActivity extends Activity implements View.OnClickListener {

    /**
     * Indexes match ListView positions, which onClick relies on when it maps ticked positions back
     * to types.
     */
    private final ArrayList<CommissionReportType> mAllTypes = new ArrayList<>();
    /**
     * Positions ticked in the list; CommissionReportAdapter hands over its own live set.
     */
    private Set<Integer> mSelectedPositions = new HashSet<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report_type);
        // A tap outside the window does not close it, so only Cancel or OK end the picker.
        setFinishOnTouchOutside(false);

        String[] names = getResources().getStringArray(R.array.commission_type_names);
        String[] codes = getResources().getStringArray(R.array.commission_type_codes);
        // Names and codes pair by index, and extra entries in the longer array are dropped. For
        // example, 6 names and 5 codes give 5 types.
        for (int i = 0; i < names.length && i < codes.length; i++) {
            mAllTypes.add(new CommissionReportType(names[i], codes[i]));
        }

        // The adapter removes each type from this list once it has restored it, so it gets a copy.
        ArrayList<CommissionReportType> selected = new ArrayList<>();
        if (getIntent().hasExtra("selectedCommision") && getIntent().getSerializableExtra("selectedCommision") != null) {
            // The extra must be an ArrayList of CommissionReportType; any other type fails the
            // cast with a ClassCastException.
            selected.addAll((ArrayList<CommissionReportType>) getIntent().getSerializableExtra("selectedCommision"));
        }

        mListView = (ListView) findViewById(R.id.lv_commission_type);
        mListView.setAdapter(new CommissionReportAdapter(this, this, R.layout.row_item_commission, mAllTypes, selected));

        findViewById(R.id.tv_comm_type_cancel).setOnClickListener(this);
        findViewById(R.id.tv_comm_type_ok).setOnClickListener(this);
    }

    /**
     * Called by CommissionReportAdapter whenever the ticked positions change.
     */
    public void setSelectedCommType(Set<Integer> positions) {
        mSelectedPositions = positions;
        // The adapter marks restored rows on the ListView only; the row check boxes are brought in
        // line once the list has been laid out.
        mListView.post(mSyncCheckBoxes);
    }

    private final Runnable mSyncCheckBoxes = new Runnable() {
        @Override
        public void run() {
            // Children are only the rows on screen, so child i is list position first + i. For
            // example, with first = 4, child 0 is position 4.
            int first = mListView.getFirstVisiblePosition();
            for (int i = 0; i < mListView.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) mListView.getChildAt(i).findViewById(R.id.cb_commission);
                // Rows without the check box are left alone.
                if (checkBox != null) {
                    checkBox.setChecked(mSelectedPositions.contains(first + i));
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comm_type_cancel:
                // No extra is sent back on cancel.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.tv_comm_type_ok:
                // OK with nothing ticked shows a message and keeps the picker open.
                if (mSelectedPositions.isEmpty()) {
                    Toast.makeText(this, getString(R.string.msg_for_commission_type), Toast.LENGTH_SHORT).show();
                    break;
                }
                // In list order, whatever order they were ticked in.
                ArrayList<CommissionReportType> chosen = new ArrayList<>();
                for (Integer position : new TreeSet<>(mSelectedPositions)) {
                    // Positions index mAllTypes directly, which assumes the adapter shows that
                    // list in that order.
                    chosen.add(mAllTypes.get(position));
                }
                Intent returnIntent = new Intent();
                // Sent as a Serializable extra, in the form onCreate reads it back.
                returnIntent.putExtra("selectedCommision", chosen);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            default:
                break;
        }
    }
}

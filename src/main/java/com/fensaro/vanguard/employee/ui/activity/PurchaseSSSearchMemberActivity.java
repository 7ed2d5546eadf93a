/*
 * Lets the user search members by first and/or last name and hands the chosen member back to the
 * calling activity. A search starts from the search icon or the keyboard's search action;
 * performSearch checks that at least one name is filled in, shows a progress dialog, and asks a
 * new presenter for the list. The presenter calls back through the GetMemberSearchListViewListener
 * methods, each of which dismisses that progress dialog. A success puts the results in the list,
 * and updateSelectedMembersList returns one member with RESULT_OK. The back paths return
 * RESULT_CANCELED.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.presenter.impl.GetMemberSearchListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetMemberSearchListInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.PurchaseSSMemberSearchListAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberSearchListViewListener;

import java.util.ArrayList;

public class PurchaseSSSearchMemberActivity extends Activity implements TextView.OnEditorActionListener, View.OnClickListener, GetMemberSearchListViewListener, CustomDialog.OnDialogActionListener {
    private EditText mEditTextSearchFname;
    private EditText mEditTextSearchLname;
    private ListView mListViewSearchMemberList;
    private PurchaseSSMemberSearchListAdapter mSchedulerMemberSearchListAdapter;
    private GetMemberSearchList mSelectedMember;
    public TextView mTxtViewMembersCount;
    public TextView tvEmpty;
    private TextView mTxtViewSearchHint;
    /**
     * Static, so all instances of this activity share it, and it keeps the last result list after
     * the activity finishes. Each successful search replaces it.
     */
    private static ArrayList<GetMemberSearchList> mMemberList;
    private CustomDialog mSearchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduler_search_member);

        mEditTextSearchFname = (EditText) findViewById(R.id.et_member_search_fname);
        mEditTextSearchLname = (EditText) findViewById(R.id.et_member_search_lname);

        mEditTextSearchFname.setOnEditorActionListener(this);
        mEditTextSearchLname.setOnEditorActionListener(this);

        ImageView mImgViewSeacrhMember = (ImageView) findViewById(R.id.iv_search_scheduler_member_search);
        ImageView mImgViewBack = (ImageView) findViewById(R.id.iv_back_scheduler_member_search);

        mListViewSearchMemberList = (ListView) findViewById(R.id.member_list);

        tvEmpty = (TextView)findViewById(R.id.tv_no_data);
        mTxtViewMembersCount=(TextView)findViewById(R.id.tv_selected_member_count);
        RelativeLayout  relBottomLayout = (RelativeLayout) findViewById(R.id.rel_bottom);
        // The bottom bar, which holds mTxtViewMembersCount, is always hidden on this screen, so
        // updateSum has no visible effect here.
        relBottomLayout.setVisibility(View.GONE);
        mTxtViewSearchHint = (TextView) findViewById(R.id.tv_search_hint);

        mImgViewSeacrhMember.setOnClickListener(this);
        mImgViewBack.setOnClickListener(this);

        mSearchDialog = new CustomDialog(this);

        mEditTextSearchFname.setOnClickListener(this);
        mEditTextSearchLname.setOnClickListener(this);

    }

    public void updateSum(String sum)
    {
       mTxtViewMembersCount.setText(sum);
    }

    public void updateSelectedMembersList(GetMemberSearchList clickedMember) {

        // Passes the member back under the "selectedMember" key, which the caller must read.
        // putExtra accepts it only because GetMemberSearchList is Serializable or Parcelable.
        mSelectedMember = clickedMember;

        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedMember", mSelectedMember);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void getMemberSearchList(String fname, String lastName) {
        // A new presenter and interactor are built for every search, so no state carries over
        // between searches.
        GetMemberSearchListPresenterImpl getMemberSearchListPresenterImpl = new GetMemberSearchListPresenterImpl(this, new GetMemberSearchListInteractorImpl(new CommuncationHelper()));
        getMemberSearchListPresenterImpl.getMemberSearchList(fname, lastName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back_scheduler_member_search:
                returnBack();
                break;
            case R.id.iv_search_scheduler_member_search:
                // Only the search icon checks network status first. The keyboard's search action
                // calls performSearch directly.
                if(Util.checkNetworkStatus(PurchaseSSSearchMemberActivity.this)) {
                    performSearch();
                }

                break;

        }

    }

    @Override
    public void onGetMemberSearchListSuccess(ArrayList<GetMemberSearchList> membersList) {
        CSIApp.getInstance().dismissProgressDialog();
        // Kept so the adapter built below is backed by the newest results.
        mMemberList = membersList;
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus, so the keyboard is hidden only
        // when a focused view exists.
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // A new adapter is created on each success, so the old results are fully replaced rather
        // than merged.
        mSchedulerMemberSearchListAdapter = new PurchaseSSMemberSearchListAdapter(PurchaseSSSearchMemberActivity.this,mMemberList);
        mListViewSearchMemberList.setAdapter(mSchedulerMemberSearchListAdapter);
        mListViewSearchMemberList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The ListView shows tvEmpty in place of the rows when the adapter has no items, for
        // example when a search finds nothing.
        mListViewSearchMemberList.setEmptyView(tvEmpty);

    }

    @Override
    public void onNetworkErrorGetMemberSearchList() {
        // The progress dialog is dismissed and nothing else changes, so the previous results, if
        // any, stay on screen.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetMemberSearchList(String message) {
        // As with the network error, only the progress dialog is dismissed here.
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.member_search_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            returnBack();
            return true;
        }

        // Returning false leaves any other menu item to the default handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // returnBack runs after the framework's own back handling and sets the RESULT_CANCELED
        // result.
        returnBack();
    }

    private void returnBack() {
        Intent returnIntent = new Intent();
        // An empty intent goes with RESULT_CANCELED, so the caller receives no "selectedMember"
        // extra.
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the framework goes on handling them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void performSearch(){
        String fname, lname;
        fname = mEditTextSearchFname.getText().toString();
        lname = mEditTextSearchLname.getText().toString();
        // The hint is hidden and the list area shown before the input is checked, so even a
        // rejected empty search switches the screen to the results layout.
        mTxtViewSearchHint.setVisibility(View.GONE);
        mListViewSearchMemberList.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        // The search is refused only when both fields are empty. For example, "" and "" shows the
        // dialog, while "Ann" and "" searches by first name alone.
        if (fname.isEmpty() && lname.isEmpty()) {
            mSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title,getString(R.string.msg_for_search), android.R.string.ok, -1, 0, -1);
        } else {
            // The presenter's callbacks dismiss this dialog. Passing false is meant to stop the
            // user from closing it by hand, though its exact effect depends on CSIApp, which is
            // not shown.
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            getMemberSearchList(fname, lname);
        }
    }

    @Override
    public void actionOnOK(int type) {

    }

    @Override
    public void actionOnCancel(int type) {
        // this callback will be called when user selects cancel from the dialog
    }
}

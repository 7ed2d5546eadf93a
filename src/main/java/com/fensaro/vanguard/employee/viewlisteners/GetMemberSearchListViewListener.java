/*
 * Three callbacks report the outcome. Success delivers an ArrayList of GetMemberSearchList
 * results, while failures deliver nothing or a message.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;

import java.util.ArrayList;

public interface GetMemberSearchListViewListener {
    void onNetworkErrorGetMemberSearchList();
    void  onGetMemberSearchListSuccess(ArrayList<GetMemberSearchList> memberSearchLists);
    void showErrorMessageGetMemberSearchList(String message);
}

/*
 * Builds each row of a schedule's member list, showing the member's name with a host marker, a
 * payment state and a check-in toggle, and sends taps back to ScheduleDetailActivity. getView
 * inflates a new row on every call and fills it from the member at that position. It then gives
 * the name, fee and check-in views a myOnclickListener that carries the row position. Tapping a
 * name opens the shared QuickAction popup for that position. The popup's action listener,
 * installed again on every getView, maps the chosen action to contact details, makeHost or
 * removeMember. Drawing a host row also calls setHost on the activity.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.employee.ui.activity.ContactDetailsActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.widget.QuickAction;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;

import java.util.ArrayList;

public class ScheduleDetailMemberListAdapter extends BaseAdapter {

    /**
     * Action ids compared against actionId in the QuickAction callback to pick contact, make-host
     * or remove.
     */
    private static final int ID_MAKE_HOST = 1;
    private static final int ID_CONTACT = 2;
    private static final int ID_REMOVE = 3;

    private final Activity context;
    private final LayoutInflater inflater;
    /**
     * These view references are reassigned on every getView call, so they only ever point at the
     * row currently being built and are used only inside getView.
     */
    private TextView txtViewMemberName;
    private TextView txtViewHasMemberPaid;
    private TextView txtViewHasMemberCheckedIn;
    private ImageView imgViewMemberPaid;
    private ImageView imgHasMemberCheckedIn;
    /**
     * When either fee flag is true, every member shows a payment state. When both are false, only
     * the host row does.
     */
    private boolean isChargeFeePayPerson;
    private boolean isSplitFee;

    private ArrayList<SchedulerDetailMemberInfo> memberInfoLists = new ArrayList<SchedulerDetailMemberInfo>();
    private final QuickAction mQuickAction;
    private final ScheduleDetailActivity mActivity;
    /**
     * Only the exact value "Pending" greys out the check-in toggle and makes it untappable; any
     * other status enables it.
     */
    private final String scheduleStatus;


    /**
     * context supplies the inflater, string resources and the intent for the contact screen, while
     * mScheduleDetailActivity receives every callback. The member list is kept by reference, so
     * the caller's later changes show up here once the list is redrawn.
     */
    public ScheduleDetailMemberListAdapter(ScheduleDetailActivity mScheduleDetailActivity, Activity context,
                                           ArrayList<SchedulerDetailMemberInfo> members, QuickAction quickAction,
                                           boolean isChargeFeePayPerson, boolean isSplitFee, String scheduleStatus) {
        super();
        this.context = context;
        this.mActivity = mScheduleDetailActivity;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.memberInfoLists = members;
        this.mQuickAction = quickAction;
        this.isChargeFeePayPerson = isChargeFeePayPerson;
        this.scheduleStatus = scheduleStatus;
        this.isSplitFee = isSplitFee;
    }

    @Override
    public int getCount() {
        return memberInfoLists.size();
    }

    @Override
    public Object getItem(int position) {
        return memberInfoLists.get(position);

    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so the id does not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated each time, so no visibility or listener
        // state carries over from a recycled row.
        View rowView = inflater.inflate(R.layout.schedule_detail_members_list_item, parent, false);
        txtViewMemberName = (TextView) rowView.findViewById(R.id.member_name);
        txtViewHasMemberPaid = (TextView) rowView.findViewById(R.id.tv_fee);
        imgViewMemberPaid = (ImageView) rowView.findViewById(R.id.iv_pay);
        imgHasMemberCheckedIn = (ImageView) rowView.findViewById(R.id.iv_checked_in);
        txtViewHasMemberCheckedIn = (TextView) rowView.findViewById(R.id.tv_checked_in);

        // Host rows get " (Host)" appended and also push that member to the activity, which
        // happens each time the host row is drawn, including while scrolling.
        if (memberInfoLists.get(position).isHost()) {
            txtViewMemberName.setText(memberInfoLists.get(position).getMemberName() + " (Host)");
            mActivity.setHost(memberInfoLists.get(position));
        } else {
            txtViewMemberName.setText(memberInfoLists.get(position).getMemberName());
        }

        // Pay status is matched case-insensitively. Not_Paid or Partially_Paid shows a tappable
        // pay/redeem label, No_Fee shows a plain no-fee label, and any other status hides the
        // label and shows the paid icon.
        if (isChargeFeePayPerson || isSplitFee) {
            if (memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("Not_Paid") ||
                    memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("Partially_Paid")) {
                txtViewHasMemberPaid.setText(context.getResources().getString(R.string.lbl_pay_redeem));
                txtViewHasMemberPaid.setVisibility(View.VISIBLE);
                imgViewMemberPaid.setVisibility(View.GONE);
                txtViewHasMemberPaid.setOnClickListener(new myOnclickListener(position));
            } else if (memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("No_Fee")) {
                txtViewHasMemberPaid.setText(context.getResources().getString(R.string.lbl_no_fee));
                txtViewHasMemberPaid.setVisibility(View.VISIBLE);
                imgViewMemberPaid.setVisibility(View.GONE);
                txtViewHasMemberPaid.setOnClickListener(null);
            } else {
                txtViewHasMemberPaid.setVisibility(View.GONE);
                imgViewMemberPaid.setVisibility(View.VISIBLE);
                txtViewHasMemberPaid.setOnClickListener(null);
            }

        } else {
            // Same three-way rule applied only to the host. Non-host rows skip it and keep the
            // layout's default fee visibility with no listener.
            if (memberInfoLists.get(position).isHost()) {
                if (memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("Not_Paid") ||
                        memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("Partially_Paid")) {
                    txtViewHasMemberPaid.setText(context.getResources().getString(R.string.lbl_pay_redeem));
                    txtViewHasMemberPaid.setVisibility(View.VISIBLE);
                    imgViewMemberPaid.setVisibility(View.GONE);
                    txtViewHasMemberPaid.setOnClickListener(new myOnclickListener(position));
                } else if (memberInfoLists.get(position).getPayStatus().equalsIgnoreCase("No_Fee")) {
                    txtViewHasMemberPaid.setText(context.getResources().getString(R.string.lbl_no_fee));
                    txtViewHasMemberPaid.setVisibility(View.VISIBLE);
                    imgViewMemberPaid.setVisibility(View.GONE);
                    txtViewHasMemberPaid.setOnClickListener(null);
                } else {
                    txtViewHasMemberPaid.setVisibility(View.GONE);
                    imgViewMemberPaid.setVisibility(View.VISIBLE);
                    txtViewHasMemberPaid.setOnClickListener(null);
                }
            }
        }

        // Both branches keep the text visible and the image hidden; only the label switches
        // between check-in and uncheck-in.
        if (!memberInfoLists.get(position).isCheckin()) {
            txtViewHasMemberCheckedIn.setVisibility(View.VISIBLE);
            txtViewHasMemberCheckedIn.setText(context.getResources().getString(R.string.lbl_check_in));
            imgHasMemberCheckedIn.setVisibility(View.GONE);
        } else {
            txtViewHasMemberCheckedIn.setVisibility(View.VISIBLE);
            txtViewHasMemberCheckedIn.setText(context.getResources().getString(R.string.lbl_uncheck_in));
            imgHasMemberCheckedIn.setVisibility(View.GONE);
        }

        // equals is case-sensitive, so "pending" in lower case would still enable the blue,
        // tappable toggle.
        if (!scheduleStatus.equals("Pending")) {
            txtViewHasMemberCheckedIn.setTextColor(Color.parseColor("#005C90"));
            txtViewHasMemberCheckedIn.setOnClickListener(new myOnclickListener(position));
        } else {
            txtViewHasMemberCheckedIn.setTextColor(Color.GRAY);
            txtViewHasMemberCheckedIn.setOnClickListener(null);
        }

        txtViewMemberName.setOnClickListener(new myOnclickListener(position));
        // The QuickAction is shared by all rows, and each getView replaces its listener. Because
        // the callback indexes by listClickedPos, the position passed to show(), the right member
        // is used no matter which row installed the listener last.
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos,
                                    int actionId, int listClickedPos) {
                switch (actionId) {
                    case ID_CONTACT:

                        // The touch event is recorded only when the network is up, but the contact
                        // screen opens either way.
                        if (Util.checkNetworkStatus(mActivity)) {
                            TouchPointUtil.getToTangoTouchEvent(mActivity,
                                    "MobileEmployee__MM_Member_Contact");
                        }
                        Intent intent = new Intent(context, ContactDetailsActivity.class);
                        // The contact screen receives the chosen member's id under the key
                        // "MemId".
                        intent.putExtra("MemId", memberInfoLists.get(listClickedPos).getMemberId());
                        mActivity.startActivity(intent);
                        break;
                    case ID_MAKE_HOST:
                        mActivity.makeHost(memberInfoLists.get(listClickedPos));
                        break;
                    case ID_REMOVE:
                        mActivity.removeMember(memberInfoLists.get(listClickedPos));
                        break;
                }
            }
        });


        return rowView;
    }

    /**
     * One listener type serves the name, fee and check-in views and dispatches on the tapped
     * view's id, using the position captured when the row was built.
     */
    private class myOnclickListener implements View.OnClickListener {
        private int clickedPosition = 0;

        public myOnclickListener(int position) {
            this.clickedPosition = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.member_name) {
                mQuickAction.show(view, clickedPosition);
            } else if (view.getId() == R.id.tv_checked_in) {
                mActivity.checkInMember(memberInfoLists.get(clickedPosition), clickedPosition);
            } else if (view.getId() == R.id.tv_fee) {
                // The payment screen opens only if the network check passes; otherwise the tap
                // does nothing.
                if (Util.checkNetworkStatus(mActivity))
                    mActivity.moveToPaymentOptionScreen(clickedPosition);
            }
        }
    }
}

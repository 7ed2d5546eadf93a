package com.fensaro.vanguard.employee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.ConstUtils;
import com.fensaro.vanguard.employee.dataobjects.response.CreditCard;

/**
 * One stored card of the member, a page of the card pager in CreditCardActivity. Tapping the card
 * selects it and reports it to the host, which implements OnCardSelectedListener. The selection is
 * shared by all card pages, so every page shows the same one and setCancel() on any instance
 * clears it; the host redraws the pages afterwards.
 */
public class CreditCardFragment extends Fragment {

    private static final String ARG_CARD = "CreditCard";

    /**
     * The pos of the selected card, or -1 when none is.
     */
    private static int sSelectedPos = -1;

    private CreditCard mCard;
    private LinearLayout mLlCard;
    private ImageView mIvSelected;

    public interface OnCardSelectedListener {
        void onCardSelected(CreditCard mCardDetailDTO, int position);
    }

    public CreditCardFragment() {
        // Required empty public constructor
    }

    /**
     * A page for the card. The host builds a fresh set of pages for each card list, so no card is
     * selected at that point.
     */
    public static CreditCardFragment newInstance(CreditCard card) {
        // The field is static, so creating any page also clears the selection of pages already
        // built, once they redraw.
        sSelectedPos = -1;
        CreditCardFragment fragment = new CreditCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the selection on every page.
     */
    public void setCancel() {
        sSelectedPos = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit_card, container, false);
        mCard = (CreditCard) getArguments().getSerializable(ARG_CARD);

        mLlCard = (LinearLayout) rootView.findViewById(R.id.ll_credit_card);
        mIvSelected = (ImageView) rootView.findViewById(R.id.iv_cc_selected);
        ImageView ivCardType = (ImageView) rootView.findViewById(R.id.iv_cc_card_type);
        TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_cc_card_number);
        TextView tvHolder = (TextView) rootView.findViewById(R.id.tv_cc_holder_name);
        TextView tvExpiry = (TextView) rootView.findViewById(R.id.tv_cc_expiry);
        TextView tvAddress = (TextView) rootView.findViewById(R.id.tv_cc_address);

        // A null name counts as an unknown type. An unknown type hides the icon with INVISIBLE, so
        // the icon keeps its space.
        String cardName = mCard.getCardName() != null ? mCard.getCardName() : "";
        if (cardName.equalsIgnoreCase(ConstUtils.MC)) {
            ivCardType.setImageResource(R.drawable.ic_card_mastercard);
        } else if (cardName.equalsIgnoreCase(ConstUtils.DISC)) {
            ivCardType.setImageResource(R.drawable.ic_card_discover);
        } else if (cardName.equalsIgnoreCase(ConstUtils.VISA)) {
            ivCardType.setImageResource(R.drawable.ic_card_visa);
        } else if (cardName.equalsIgnoreCase(ConstUtils.AMEX)) {
            ivCardType.setImageResource(R.drawable.ic_card_amex);
        } else {
            ivCardType.setVisibility(View.INVISIBLE);
        }

        tvNumber.setText(maskNumber(mCard.getCardNumber()));
        tvHolder.setText(mCard.getCardHolderName());
        tvExpiry.setText(getString(R.string.lbl_cc_expires, formatExpiry(mCard.getCardExpirationDate())));
        StringBuilder address = new StringBuilder();
        if (mCard.getCcAddress() != null && mCard.getCcAddress().trim().length() > 0) {
            address.append(mCard.getCcAddress().trim());
        }
        if (mCard.getCcZip() != null && mCard.getCcZip().trim().length() > 0) {
            // The space goes only between address and zip. For example, "1 Main St" and "12345"
            // give "1 Main St 12345", and a zip alone has no leading space.
            address.append(address.length() > 0 ? " " : "").append(mCard.getCcZip().trim());
        }
        tvAddress.setText(address.toString());
        // Hidden entirely when both parts are null or blank.
        tvAddress.setVisibility(address.length() > 0 ? View.VISIBLE : View.GONE);

        showSelection();
        // The host activity must implement OnCardSelectedListener, because the click handler casts
        // it to that type.
        mLlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before showSelection() reads it. Other pages see the new value only once the
                // host redraws them.
                sSelectedPos = mCard.getPos();
                showSelection();
                ((OnCardSelectedListener) getActivity()).onCardSelected(mCard, mCard.getPos());
            }
        });
        return rootView;
    }

    private void showSelection() {
        // The >= 0 test stops -1, which means no selection, from matching a card whose pos is -1.
        boolean selected = sSelectedPos >= 0 && sSelectedPos == mCard.getPos();
        mIvSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        mLlCard.setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.colorPrimaryDark));
    }

    /**
     * Only the last group of the number is shown, e.g. "XXXX - XXXX - XXXX - 1234".
     */
    private static String maskNumber(String number) {
        if (number == null) {
            return ConstUtils.CROSS_TEXT;
        }
        String digits = number.trim();
        // The number is trimmed first. For example, " 4111222233334444" keeps "4444", and four or
        // fewer characters are shown whole.
        return ConstUtils.CROSS_TEXT + (digits.length() > 4 ? digits.substring(digits.length() - 4) : digits);
    }

    /**
     * Stored expiry dates are MMyy; they are shown as MM/yy.
     */
    private static String formatExpiry(String expiry) {
        if (expiry == null) {
            return "";
        }
        String value = expiry.trim();
        // Only exactly four digits are split. For example, "0927" becomes "09/27", and anything
        // else is shown trimmed but otherwise unchanged.
        if (value.length() == 4 && value.matches("\\d{4}")) {
            return value.substring(0, 2) + "/" + value.substring(2);
        }
        return value;
    }
}

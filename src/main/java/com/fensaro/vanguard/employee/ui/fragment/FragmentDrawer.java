package com.fensaro.vanguard.employee.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.preference.CSIPreferences;

/**
 * Navigation drawer shared by the main screens. It is declared in each screen's layout inside a
 * DrawerLayout; the screen calls setUp with the Toolbar and handles the picked item through
 * FragmentDrawerListener. Items by position: 0 My Schedules, 1 Scheduler, 2 Provider
 * Availability, 3 Series Sales, 4 Reports, 5 Change Password, 6 About, 7 Log out.
 */
public class FragmentDrawer extends Fragment {

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public FragmentDrawer() {
    }

    /**
     * Told which item was tapped, after the drawer has started closing.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment machinery adds the returned view
        // itself.
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Name and photo stored at login.
        CSIPreferences csiPreferences = new CSIPreferences(getActivity());
        TextView tvName = (TextView) layout.findViewById(R.id.tv_drawer_employee_name);
        tvName.setText(csiPreferences.getString("EmployeeName"));
        ImageView ivProfile = (ImageView) layout.findViewById(R.id.iv_drawer_profile);
        setProfileImage(ivProfile, csiPreferences.getString("ProfileImage"));

        ListView drawerList = (ListView) layout.findViewById(R.id.lv_drawer);
        drawerList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_item_drawer,
                R.id.tv_drawer_title, getResources().getStringArray(R.array.nav_drawer_labels)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap can arrive before setUp has run. In that case the drawer is not closed,
                // but the listener is still told.
                if (mDrawerLayout != null && containerView != null) {
                    mDrawerLayout.closeDrawer(containerView);
                }
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
            }
        });
        return layout;
    }

    /**
     * The photo is stored as Base64 text; an empty or unreadable value keeps the default icon.
     */
    private void setProfileImage(ImageView imageView, String image) {
        if (image == null || image.length() == 0) {
            return;
        }
        try {
            // Text that is not valid Base64 throws IllegalArgumentException. Bytes that are not an
            // image make decodeByteArray return null. Either way the layout's default image stays.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks the drawer to the screen's Toolbar: the navigation button shows the drawer icon and
     * opens or closes the drawer.
     *
     * @param fragmentId id of this fragment in the screen's layout
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // Looked up in the activity, so setUp only works once the activity's layout holding this
        // fragment is in place. This view is what closeDrawer is given on a tap.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.nav_drawer_open, R.string.nav_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the screen's options menu for the new open or closed state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted so it runs after the screen has finished setting up its action bar, which would
        // otherwise put the Up arrow back.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}

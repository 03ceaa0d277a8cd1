/*
 * Shows the signed-in user's profile inside the dashboard and links to editing, help and logout.
 * onViewCreated reads the saved login data from CommonData. initView then binds the views,
 * installs the toolbar as the action bar with an Up button, fills the fields and wires the click
 * handlers. With no login data it instead offers a dialog that opens the social login screen.
 * onResume re-reads the stored data, so edits saved by UpdateProfileFragment appear on return. The
 * pause, stop and detach callbacks hand the toolbar and drawer back to DashboardActivity.
 */
package com.renrolia.music.fragments.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.helpsupport.HelpAndSupportActivity;
import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.LogoutHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment {

    public CircleImageView cvProfile;
    public TextView tvProfileName, tvEmail, tvPhone, tvDob, tvUserName;
    public Button btnEditProfile;
    public RelativeLayout relHelp, relLogout;
    public Toolbar toolbar;
    private LoginResponseModel loginResponseModel;
    /**
     * Request code passed to startActivityForResult when the login screen is opened from the
     * dialog.
     */
    private static final int LOGIN_REQUEST_FROM_PROFILE = 1026;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment gets no menu callbacks, so the Up button below never pops.
        setHasOptionsMenu(true);
        // Kept in a field so initView can choose between filling the profile and prompting for
        // login; updateProfile refreshes it each time it runs.
        loginResponseModel = CommonData.getLoginData();
        initView(view);
    }

    private void initView(View view) {
        cvProfile = view.findViewById(R.id.profile_image);
        tvProfileName = view.findViewById(R.id.tvProfileName);
        tvEmail = view.findViewById(R.id.tvProfileEmail);
        tvPhone = view.findViewById(R.id.tvProfilePhone);
        tvDob = view.findViewById(R.id.tvProfileDOB);
        tvUserName = view.findViewById(R.id.tvProfileUserName);
        btnEditProfile = view.findViewById(R.id.btnEditProfile);
        relHelp = view.findViewById(R.id.relProfileHelpSupport);
        relLogout = view.findViewById(R.id.relProfileLogout);
        // The fragment's own toolbar replaces the activity's action bar while this screen is
        // shown, and onOptionsItemSelected handles its Up arrow. The casts below need the host to
        // be an AppCompatActivity, or they throw ClassCastException.
        toolbar = view.findViewById(R.id.toolbar_profile);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Empty title keeps the toolbar from showing a label.
        toolbar.setTitle("");

        // Login data present: fill the text fields and load the avatar. Otherwise the fields stay
        // as laid out and the user is asked to log in.
        if (loginResponseModel.getData() != null) {
            updateProfile();
            // Picasso loads the photo string asynchronously into the circular view. With no user
            // or no photo, the bundled default image is shown instead.
            if (loginResponseModel.getData().getUser() != null && loginResponseModel.getData().getUser().getPhoto() != null) {
                Picasso.get().load(CommonData.getLoginData().getData().getUser().getPhoto())
                        .into(cvProfile);
            } else {
                cvProfile.setImageResource(R.drawable.boy);
            }
        } else {
            // Choosing OK in this dialog starts the login activity with
            // LOGIN_REQUEST_FROM_PROFILE.
            showLoginDialog(getResources().getString(R.string.please_login_to_get_profile_data), 0);
        }

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets an empty argument bundle because it reads the user from
                // CommonData itself.
                Fragment fragment = new UpdateProfileFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing the shared frame_layout and adding to the back stack lets Back, or the
                // Up button's pop, return here. onResume then refreshes the fields from whatever
                // the edit screen saved.
                transaction.replace(R.id.frame_layout, fragment, UpdateProfileFragment.class.getName());
                transaction.addToBackStack(UpdateProfileFragment.class.getName());
                transaction.commit();
            }
        });

        relHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help and support opens as a separate activity rather than a fragment in the
                // frame.
                getActivity().startActivity(new Intent(getActivity(), HelpAndSupportActivity.class));
            }
        });

        relLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LogoutHelper handles both the confirmation and the logout itself.
                LogoutHelper.confirmLogout(getActivity());
            }
        });
    }

    /**
     * Builds a cancellable Material dialog titled Login with the given message. OK launches
     * SocialLoginActivity for a result and dismisses the dialog; Cancel only cancels it.
     */
    private void showLoginDialog(String message, int loginRequestFromScreen) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setMessage(message).setTitle(R.string.login);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), SocialLoginActivity.class);
                        startActivityForResult(intent, LOGIN_REQUEST_FROM_PROFILE);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Re-reads login data from CommonData instead of using the copy taken in onViewCreated, so
     * values saved elsewhere show up. Each missing field is set to "-", so no stale text from an
     * earlier fill survives. If the user object is null, the fields are left as they are.
     */
    private void updateProfile() {
        loginResponseModel = CommonData.getLoginData();
        // Not logged in: nothing to show
        if (loginResponseModel.getData() == null) {
            return;
        }
        LoginResponseDataUserModel user = loginResponseModel.getData().getUser();
        if (user != null) {
            if (user.getName() != null) {
                tvProfileName.setText(user.getName());
            } else {
                tvProfileName.setText("-");
            }
            if (user.getEmail() != null) {
                tvEmail.setText(user.getEmail());
            } else {
                tvEmail.setText("-");
            }
            if (user.getPhone() != null) {
                tvPhone.setText(user.getPhone());
            } else {
                tvPhone.setText("-");
            }
            if (user.getDob() != null) {
                tvDob.setText(user.getDob());
            } else {
                tvDob.setText("-");
            }
            if (user.getUsername() != null) {
                tvUserName.setText(user.getUsername());
            } else {
                tvUserName.setText("-");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment becomes visible, including on return from the edit screen,
        // so the fields reflect the latest saved data.
        updateProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Pops synchronously, so the previous fragment is back in place before returning
                // true marks the event handled.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        // Each of the detach, pause and stop callbacks asks DashboardActivity to rebuild its
        // toolbar and drawer, restoring what this fragment replaced. The host must be a
        // DashboardActivity, or the cast throws.
        super.onDetach();
        ((DashboardActivity) getActivity()).initToolBar();
        ((DashboardActivity) getActivity()).initDrawer();
    }

    @Override
    public void onPause() {
        // Restoring on pause covers leaving while the fragment is kept on the back stack, as when
        // the edit screen replaces it.
        super.onPause();
        ((DashboardActivity) getActivity()).initToolBar();
        ((DashboardActivity) getActivity()).initDrawer();
    }

    @Override
    public void onStop() {
        // Repeats the same restore when the fragment stops.
        super.onStop();
        ((DashboardActivity) getActivity()).initToolBar();
        ((DashboardActivity) getActivity()).initDrawer();
    }
}

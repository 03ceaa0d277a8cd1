package com.renrolia.music.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrolia.music.R;
import com.renrolia.music.login.SocialLoginActivity;

/**
 * Logout from the drawer or the profile: after the user confirms, the session is cleared and the
 * app starts over at the login screen, as for a logged-out user.
 */
public class LogoutHelper {

    public static void confirmLogout(final Activity activity) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CommonData.clearLoginData();
                        Intent intent = new Intent(activity, SocialLoginActivity.class);
                        intent.putExtra("isFirst", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

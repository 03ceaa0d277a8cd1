/*
 * Lets the signed-in user edit their profile and sends the change to the server. onViewCreated
 * takes the stored user from CommonData, and initView prefills the form. Gender and date of birth
 * are chosen through dialogs rather than typed. The Update button hands the five text values to a
 * new UpdateProfileInteractorImpl, which calls back into this fragment as its UpdateProfileView
 * for progress, errors and the result. A successful result is saved as the new login data and the
 * screen pops back.
 */
package com.renrolia.music.fragments.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renrolia.music.R;
import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.Calendar;

public class UpdateProfileFragment extends Fragment implements UpdateProfileView {

    private EditText edName, edEmail, edPhone, edGender, edDOB;
    private Button btnUpdate;
    /**
     * Read once in onViewCreated. initView dereferences it, so a non-null user must be stored.
     */
    public LoginResponseDataUserModel user;
    public String phone, email;
    /**
     * Set to today each time the date field is tapped, then overwritten by the picked date before
     * formatting.
     */
    private int year, month, day;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = CommonData.getLoginUser();
        initView(view);
    }

    private void initView(View view) {
        edName = view.findViewById(R.id.edUpdateProfileName);
        edEmail = view.findViewById(R.id.edUpdateProfileEmail);
        edPhone = view.findViewById(R.id.edUpdateProfilePhone);
        edGender = view.findViewById(R.id.edUpdateProfileGender);
        edDOB = view.findViewById(R.id.edUpdateProfileDOB);
        btnUpdate = view.findViewById(R.id.btnUpdateProfile);

        // Not focusable, so a tap opens a chooser instead of the keyboard, and the text only
        // changes through the dialogs.
        edGender.setFocusable(false);
        edDOB.setFocusable(false);

        edGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });

        edDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, as DatePickerDialog expects, so the month is
                // passed unchanged.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), pickerListener, year, month, day);
                dpd.show();
            }
        });

        // Existing values fill the form. A non-empty phone or email is locked, so only an empty
        // one can be typed here.
        phone = user.getPhone();
        email = user.getEmail();
        edName.setText(user.getName());
        edGender.setText(user.getGender());
        edDOB.setText(user.getDob());
        if (phone != null && !phone.equalsIgnoreCase("")) {
            // Every occurrence of "+91" is removed for display. Because the field is then
            // disabled, this shortened text is what Update sends.
            edPhone.setText(phone.replace("+91",""));
            edPhone.setEnabled(false);
        }
        if (email != null && !email.equalsIgnoreCase("")) {
            edEmail.setText(email);
            edEmail.setEnabled(false);
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new interactor is created for each click, with this fragment as its view. All
                // five fields are sent as text, locked ones included.
                UpdateProfileInteractorImpl updateProfileInteractor = new UpdateProfileInteractorImpl(UpdateProfileFragment.this);
                updateProfileInteractor.updateProfile(edName.getText().toString(), edEmail.getText().toString(), edPhone.getText().toString(),
                        edGender.getText().toString(), edDOB.getText().toString());
            }
        });
    }


    /**
     * Shows an untitled custom dialog with two rows. Tapping one writes the matching string
     * resource into the gender field and cancels the dialog.
     */
    private void showGenderDialog() {
        Dialog genderDialog = new Dialog(getActivity());
        genderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        genderDialog.setContentView(R.layout.gender_dialog);

        RelativeLayout relMale = genderDialog.findViewById(R.id.relGenderDialogMale);
        RelativeLayout relFemale = genderDialog.findViewById(R.id.relGenderDialogFemale);

        relMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edGender.setText(R.string.male);
                genderDialog.cancel();
            }
        });
        relFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edGender.setText(R.string.female);
                genderDialog.cancel();
            }
        });

        genderDialog.show();
    }

    /**
     * Formats the date as year-month-day with no zero padding and a trailing space, adding 1 to
     * the zero-based month. For example, picking 5 March 2001 gives selectedMonth 2 and the text
     * "2001-3-5 ".
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into textview
            edDOB.setText(new StringBuilder().append(year)
                    .append("-").append(month + 1).append("-").append(day)
                    .append(" "));
        }
    };

    @Override
    public void showError(String error) {
        // The error text comes from the interactor's failure callback.
        Util.showToast(getActivity(), error);
    }

    @Override
    public void showProgressBar(boolean show) {
        // The progress dialog is shown and dismissed through static calls, so each show needs a
        // matching dismiss; the interactor pairs them.
        if (show) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        // Acts only on a LoginResponseModel; null or any other object is ignored, and the screen
        // stays open. Saving replaces the stored login data, which ProfileFragment reads again in
        // onResume.
        if (object != null && object instanceof LoginResponseModel) {
            CommonData.saveLoginData((LoginResponseModel) object);
            // The user may have left the screen already; the data is still kept.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }
}

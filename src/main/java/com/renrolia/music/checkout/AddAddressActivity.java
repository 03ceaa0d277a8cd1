/*
 * Collects a delivery address for a product purchase, validates it, and hands it to
 * AddAddressInteractorImpl, which calls the checkout API and reports back through the
 * AddAdressView methods this activity implements. onCreate compiles the email pattern, then builds
 * the form in initView, prefilling it from the stored login address when one exists, and then
 * creates the interactor. A successful checkout response opens the order checkout flow through
 * CheckoutUtils with PRODUCT_REQUEST_CODE. A RESULT_OK reply carrying that code is passed to
 * PaymentHelper before the screen closes.
 */
package com.renrolia.music.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.renrolia.music.R;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.login.Address;
import com.renrolia.music.payment.PaymentHelper;
import com.renrolia.music.utils.CheckoutUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.regex.Pattern;

public class AddAddressActivity extends AppCompatActivity implements AddAdressView {

    /**
     * These layouts display the per-field error messages; each pairs with the EditText of the same
     * field, and the state layout pairs with spinnerState.
     */
    public TextInputLayout textInputEmail, textInputName, textInputLandmark, textInputCity, textInputState, textInputCountry, textInputPostal, textInputPhone, textInputHouseNo, textInputStreet;

    private EditText edEmail, edName, edLandmark,edCity, edCountry, edPostal, edPhone, edHouseNo, edStreet;
    private Spinner spinnerState;
    private Button btnCheckout;
    public int plan;
    public Pattern emailPattern;
    public String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." +
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$";
    /**
     * Created in onCreate after initView; the checkout button reads it only when tapped, so it is
     * set before any checkout call.
     */
    private AddAddressInteractorImpl interactor;
    /**
     * Passed to CheckoutUtils.checkOutOrder and matched again in onActivityResult to recognise the
     * reply from that flow.
     */
    private static int PRODUCT_REQUEST_CODE = 1;

    /**
     * Binds every field and its error layout, prefills from the stored login address, then
     * attaches live validators and the checkout click handler. The listeners read the fields when
     * events fire, so the bindings above must come first.
     */
    private void initView() {
        edName = findViewById(R.id.edAddressName);
        edHouseNo = findViewById(R.id.edAddressHouseNo);
        edStreet = findViewById(R.id.edAddressStreet);
        edLandmark = findViewById(R.id.edAddressLandmark);
        edCity = findViewById(R.id.edAddressCity);
        spinnerState = findViewById(R.id.edAddressState);
        edCountry = findViewById(R.id.edAddressCountry);
        edPhone = findViewById(R.id.edAddressPhone);
        edPostal = findViewById(R.id.edAddressPostalCode);
        edEmail = findViewById(R.id.edEmail);

        textInputName = findViewById(R.id.textInputAddressName);
        textInputHouseNo = findViewById(R.id.textInputAddressHouseNo);
        textInputStreet = findViewById(R.id.textInputAddressStreet);
        textInputLandmark = findViewById(R.id.textInputAddressLandmark);
        textInputCity = findViewById(R.id.textInputAddressCity);
        textInputState = findViewById(R.id.textInputAddressState);
        textInputCountry = findViewById(R.id.textInputAddressCountry);
        textInputPhone = findViewById(R.id.textInputAddressPhone);
        textInputPostal = findViewById(R.id.textInputAddressPostalCode);
        textInputEmail = findViewById(R.id.textInputEmail);

        if (CommonData.isLoginDataExists()) {
            // Runs only when login data exists; with no saved address the form is left empty.
            Address address = CommonData.getLoginData().getData().getUser().getAddress();
            if (address != null) {
                edName.setText(address.getName());

                // The stored address is split at the first comma into house no and street
                String oneLineAdress = address.getAddress();
                // Example: "12, Park Road" gives house no "12" and street " Park Road", keeping
                // the space after the comma; text without a comma goes wholly into house no, and
                // street stays empty.
                int splitPosition = oneLineAdress.indexOf(",");
                if (splitPosition != -1) {
                    edHouseNo.setText(oneLineAdress.substring(0, splitPosition));
                    edStreet.setText(oneLineAdress.substring(splitPosition + 1));
                } else {
                    edHouseNo.setText(oneLineAdress);
                }
                edCity.setText(address.getCity());
                edLandmark.setText(address.getLandmark());
                edCountry.setText(address.getCountry());
                edPostal.setText(address.getPostal());
                edPhone.setText(address.getPhone());
                edEmail.setText(address.getEmail());
                edName.setText(address.getName());

                // Selects the spinner entry whose text equals the saved state, ignoring case, and
                // tracks the index by hand. The loop does not stop at a match, so if several
                // entries match, the last one stays selected; with no match the spinner keeps its
                // default position.
                String[] states = getResources().getStringArray(R.array.state);

                int posState = 0;
                for (String state : states) {
                    if (state.equalsIgnoreCase(address.getState())) {
                        spinnerState.setSelection(posState);
                    }
                    posState++;
                }
            }
        }

        // The live watchers give feedback as the user types. The name, house no, city, country and
        // postal watchers flag only an empty field, while phone and email apply stricter rules
        // below; they change only the error display and never block checkout.
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputName.setErrorEnabled(true);
                    textInputName.setError("Please enter valid name");
                } else {
                    textInputName.setErrorEnabled(false);
                    textInputName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edHouseNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputHouseNo.setErrorEnabled(true);
                    textInputHouseNo.setError("Please enter valid house no");
                } else {
                    textInputHouseNo.setErrorEnabled(false);
                    textInputHouseNo.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputCity.setErrorEnabled(true);
                    textInputCity.setError("Please enter valid city");
                } else {
                    textInputCity.setErrorEnabled(false);
                    textInputCity.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputCountry.setErrorEnabled(true);
                    textInputCountry.setError("Please enter valid country");
                } else {
                    textInputCountry.setErrorEnabled(false);
                    textInputCountry.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The live check wants exactly 12 characters, for example a two-digit country code
                // plus a ten-digit number; 11 or 13 characters both show the error.
                if (s.length() != 12) {
                    textInputPhone.setErrorEnabled(true);
                    textInputPhone.setError("Please enter valid phone number, include country code e.g 91942XXXXXXX");
                } else {
                    textInputPhone.setErrorEnabled(false);
                    textInputPhone.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses emailPattern, which onCreate compiles before initView attaches this
                // watcher.
                if (s == null || !emailPattern.matcher(s).matches()) {
                    textInputEmail.setErrorEnabled(true);
                    textInputEmail.setError("Please enter valid email");
                } else {
                    textInputEmail.setErrorEnabled(false);
                    textInputEmail.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPostal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textInputPostal.setErrorEnabled(true);
                    textInputPostal.setError("Please enter valid postal code");
                } else {
                    textInputPostal.setErrorEnabled(false);
                    textInputPostal.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnCheckout = findViewById(R.id.btnAddressCheckout);
        // Checks required fields in a fixed order and stops at the first failure, so one tap marks
        // at most one field; street, landmark and email are not checked here. When all checks
        // pass, the raw texts and the spinner's selected state go to the interactor, which joins
        // house no and street.
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edName.getText().toString().equalsIgnoreCase("")) {
                    textInputName.setError("Please enter valid Name");
                } else if (edHouseNo.getText().toString().equalsIgnoreCase("")) {
                    textInputHouseNo.setError("Please enter valid House No.");
                } else if (edCity.getText().toString().equalsIgnoreCase("")) {
                    textInputCity.setError("Please enter valid city");
                } else if (spinnerState.getSelectedItem().toString().equalsIgnoreCase("")) {
                    textInputState.setError("Please enter valid state");
                } else if (edCountry.getText().toString().equalsIgnoreCase("")) {
                    textInputCountry.setError("Please enter valid Country");
                } else if (edPhone.getText().toString().equalsIgnoreCase("") || edPhone.getText().length() < 10) {
                    textInputPhone.setError("Please enter valid Phone Number");
                } else if (edPostal.getText().toString().equalsIgnoreCase("")) {
                    textInputPostal.setError("Please enter valid postal code");
                } else {
                    interactor.checkoutProduct(edName.getText().toString(), edHouseNo.getText().toString(), edStreet.getText().toString(), edLandmark.getText().toString(), edCity.getText().toString(), spinnerState.getSelectedItem().toString(), edPostal.getText().toString(), edCountry.getText().toString(), edPhone.getText().toString(), edEmail.getText().toString());
                }
            }
        });
    }

    /**
     * Hands the successful response to CheckoutUtils with PRODUCT_REQUEST_CODE, so its result
     * returns to onActivityResult.
     */
    private void showCheckoutDialog(OrderCheckoutResponseModel checkoutResponseModel) {
        CheckoutUtils.checkOutOrder(this, checkoutResponseModel, PRODUCT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the checkout request is handled: its "result" extra is
        // forwarded to PaymentHelper as a product payment, and this screen finishes. Any other
        // code or a cancelled result leaves the form open.
        if (requestCode == PRODUCT_REQUEST_CODE && resultCode == RESULT_OK) {
            PaymentHelper.handlePaymentResult(this, "product", data.getStringExtra("result"));
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("Add Address");

        emailPattern = Pattern.compile(emailRegex);

        initView();
        interactor = new AddAddressInteractorImpl(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow simply closes the form.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String message) {
        // Shows, as a toast, the API error message passed from the interactor's failure callback.
        Util.showToast(this, message);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // The interactor calls this with true before the request and with false on both success
        // and failure, so the dialog is dismissed on either outcome.
        if (isShow) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(@Nullable Object object) {
        // The instanceof test already rejects null; a response whose success flag is false only
        // shows a toast and keeps the form for another attempt.
        if (object != null && object instanceof OrderCheckoutResponseModel) {
            OrderCheckoutResponseModel orderCheckoutResponseModel = (OrderCheckoutResponseModel) object;
            if (orderCheckoutResponseModel.isSuccess()) {
                showCheckoutDialog(orderCheckoutResponseModel);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
}

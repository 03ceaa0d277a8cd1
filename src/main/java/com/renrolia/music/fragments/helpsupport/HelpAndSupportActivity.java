/*
 * Shows a help form with email, phone, a reason picked from a toggled list, and a description, and
 * sends it when the button is pressed. Each press builds a new HelpSupportInteractorImpl, which
 * validates the four values and reports back through the HelpSupportView methods this class
 * implements: progress dialog, error toast, chosen reason and result. The reasons list is filled
 * from string resources after initView has run. The adapter is only attached when the list is
 * first opened, so the list is populated by then.
 */
package com.renrolia.music.fragments.helpsupport;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.help.HelpReasonsAdapter;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class HelpAndSupportActivity extends AppCompatActivity implements HelpSupportView {

    private EditText edEmail, edPhone, edDesc;
    private TextView tvReason;
    private RecyclerView rvReason;

    private Button btnSend;

    /**
     * Tracks whether the toggle last made the reason list visible; it starts false.
     */
    private boolean isReasonListShown = false;
    private RelativeLayout relReason;

    private Toolbar toolbar;
    /**
     * Shared by reference with each HelpReasonsAdapter built in the toggle, so entries added in
     * onCreate appear without rebuilding anything.
     */
    private List<String> reasons = new ArrayList<>();

    /**
     * Must run after setContentView, since every view here is looked up in the inflated layout.
     */
    private void initView() {
        edEmail = findViewById(R.id.edHelpEmail);
        edPhone = findViewById(R.id.edHelpPhone);
        edDesc = findViewById(R.id.edHelpDesc);
        tvReason = findViewById(R.id.tvHelpReason);
        rvReason = findViewById(R.id.rvHelpReasons);
        btnSend = findViewById(R.id.btnHelpSend);
        relReason = findViewById(R.id.relHelpReason);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvReason.setLayoutManager(llm);

        // Toggles the list of reasons
        relReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReasonListShown) {
                    isReasonListShown = false;
                    rvReason.setVisibility(View.GONE);
                } else {
                    isReasonListShown = true;
                    rvReason.setVisibility(View.VISIBLE);
                    // A new adapter over the shared reasons list is set on each opening, with this
                    // activity passed as its context and as its view.
                    rvReason.setAdapter(new HelpReasonsAdapter(HelpAndSupportActivity.this, reasons, HelpAndSupportActivity.this));
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped. A reason that was never picked
                // leaves tvReason empty, and the interactor rejects it before any request is sent.
                new HelpSupportInteractorImpl(HelpAndSupportActivity.this).sendMessage(edEmail.getText().toString(), edPhone.getText().toString(),
                        tvReason.getText().toString(), edDesc.getText().toString());
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);

        toolbar = findViewById(R.id.toolbar);
        // The title TextView lives inside the custom toolbar layout, so it is found through the
        // toolbar rather than the activity.
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvPlaylistToolbarTitle);
        tvToolbarTitle.setText("Help & Support");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        initView();

        // The order of these additions is the order the reasons appear in the list.
        reasons.add(getResources().getString(R.string.product_order));
        reasons.add(getResources().getString(R.string.subscription_order));
        reasons.add(getResources().getString(R.string.download_song_order));
        reasons.add(getResources().getString(R.string.issue_with_app));
        reasons.add(getResources().getString(R.string.payment_related));
        reasons.add(getResources().getString(R.string.order_dispatch));
        reasons.add(getResources().getString(R.string.other));


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String message) {
        Util.showToast(this,message);
    }

    @Override
    public void showProgressBar(boolean show) {
        // The interactor calls this with true first and then with false on every outcome, so the
        // dialog shown here is always dismissed.
        if(show)
            ProgressDialog.showProgressDialog(this);
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateReason(String reason) {
        // Picking a reason hides the list; a null reason leaves the current text unchanged.
        rvReason.setVisibility(View.GONE);
        if(reason != null)
            tvReason.setText(reason);
    }

    @Override
    public void updateUi(Object data) {
        // The form is cleared and the reason emptied, so its hint prompts again, before any result
        // message is shown.
        edEmail.setText("");
        edPhone.setText("");
        edDesc.setText("");
        tvReason.setText("");

        // Data that is not a HelpSupportModel causes no message, so only the form clearing above
        // takes effect.
        if(data!=null){
            if(data instanceof HelpSupportModel){
                if(((HelpSupportModel) data).isSuccess())
                    Util.showSnackBar(this,getResources().getString( R.string.help_support_response),false);
                else
                    Util.showToast(this,getResources().getString(R.string.something_went_wrong));
            }
        }
    }
}

/*
 * Shows a birthday screen built from a BirthdayApiModel passed as the "bdayData" extra: a
 * background image loaded with Picasso, a title and a wish. Tapping play opens AudioPlayerActivity
 * with the song's album id, its song id and "from" set to "bday", then closes this screen. If the
 * extra is absent, the activity finishes straight away.
 */
package com.renrolia.music.birthday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.birthday.models.BirthdayApiModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;

public class BirthdayInfoActivity extends AppCompatActivity {

    private ImageView imgBack,imgPlay;
    private TextView tvTite,tvWish;
    private BirthdayApiModel bdayData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bday_info);
        // The launching Intent must carry extras, since getExtras() is dereferenced directly. A
        // missing "bdayData" key gives null, which initView handles.
        bdayData = (BirthdayApiModel) getIntent().getExtras().getSerializable("bdayData");
        // Runs only after bdayData is assigned, because initView uses it to decide between filling
        // the views and finishing.
        initView();
    }

    private void initView() {
        imgBack = findViewById(R.id.bdayBackground);
        imgPlay = findViewById(R.id.bdayPlay);
        tvTite = findViewById(R.id.bdayTitle);
        tvWish = findViewById(R.id.bdayWish);

        // Only the outer model is checked for null. Its data, title, wish and song are then used
        // as if always present.
        if (bdayData!=null) {
            // Picasso fetches the image asynchronously and sets it on the view when it arrives.
            Picasso.get().load(bdayData.getData().getBackground_image()).into(imgBack);
            tvTite.setText(bdayData.getData().getBirthday_title().getDefault());
            tvWish.setText(bdayData.getData().getBirthday_wish().getDefault());

            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BirthdayInfoActivity.this, AudioPlayerActivity.class);
                    intent.putExtra("albumId", bdayData.getData().getSong().getAlbum().getId());
                    intent.putExtra("from", "bday");
                    intent.putExtra("songId", bdayData.getData().getSong().getId());
                    startActivity(intent);
                    // Finishing after startActivity takes this screen off the back stack, so
                    // pressing back in the player does not return here.
                    finish();
                }
            });
        }else {
            finish();
        }
    }
}

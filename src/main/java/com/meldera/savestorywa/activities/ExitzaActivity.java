/*
 * Shows a two-button exit prompt. Yes finishes this activity and every activity below it in the
 * task, while No finishes only this one, so the screen beneath shows again.
 */
package com.meldera.savestorywa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.meldera.savestorywa.R;

/**
 * Asks whether to leave the app. Started from the home screen's Back, which never finishes the
 * home screen itself.
 */
public class ExitzaActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Both ids must exist in activity_exit: a missing one gives null, and the
        // setOnClickListener call below then throws.
        Button yes = findViewById(R.id.exit_yes);
        Button no = findViewById(R.id.exit_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Splash and the home screen are still in the task; all of them close.
                finishAffinity();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the home screen below.
                finish();
            }
        });
    }
}

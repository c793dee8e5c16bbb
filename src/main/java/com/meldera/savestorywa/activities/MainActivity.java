/*
 * Forwards each start to one Tab screen, chosen by which mode extra the intent carries, and passes
 * all extras along. It then finishes at once, so it never stays in the back stack.
 */
package com.meldera.savestorywa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Router with no screen of its own. Every caller starts it with one mode extra; it opens the Tab
 * screen of that mode with the same extras and finishes.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        // Wtsap_data, and a start with no mode extra, open the WhatsApp status screen, which also
        // copes with no extras.
        Class<?> target = Tabzalayout1.class;
        // The checks run in this order, so an intent carrying several mode keys goes to the first
        // match: both Wtsap_data_business and Wtsap_data_saved open Tablayoutza2. Only the key's
        // presence counts, never its value.
        if (source.hasExtra("Wtsap_data_business")) {
            target = Tablayoutza2.class;
        } else if (source.hasExtra("Wtsap_paralel")) {
            target = Tablayoutza3.class;
        } else if (source.hasExtra("Whatsapp_paralel_business")) {
            target = Tablayoutza4.class;
        } else if (source.hasExtra("Wtsap_data_saved")) {
            target = Tablayoutza5.class;
        }
        Intent intent = new Intent(this, target);
        // The Tab screens read their mode and page keys from these extras.
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        startActivity(intent);
        finish();
    }
}

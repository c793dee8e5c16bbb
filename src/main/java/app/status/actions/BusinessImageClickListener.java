package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

public class BusinessImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public BusinessImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    /**
     * Opens ImagezaView for the tapped image, passing its path as "pos", the index as "position"
     * and adapter.imagePaths as "mylist". Any failure, even a checked one, is rethrown as
     * NoClassDefFoundError.
     */
    @Override
    public void onClick(View v) {
        Log.d("Constraints", "HELLLO" );

        String posUrl = adapter.imageLoader.getItem(position).path;
        adapter.selectedPosition = position;
        try {

            Intent myintent = new Intent(adapter.context, ImagezaView.class);

            myintent.putExtra("pos", posUrl);
            myintent.putExtra("position", position);
            myintent.putStringArrayListExtra("mylist", adapter.imagePaths);
            myintent.putExtra("Wtsap_business", "Wtsap_business");

            adapter.context.startActivity(myintent);

        } catch (Throwable e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

}

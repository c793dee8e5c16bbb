/*
 * Cancel handler for the SavedzaImages delete dialog: a click only dismisses deleteDialog and
 * touches no file.
 */
package app.ads;

import android.view.View;

import com.meldera.savestorywa.activities.SavedzaImages;

public class ImageDialogDismissListener implements View.OnClickListener {
    public final SavedzaImages  images;


    public ImageDialogDismissListener(SavedzaImages  images) {
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        images.deleteDialog.dismiss();
    }
}

/*
 * Routes taps on drawer menu entries to language selection, the status screens, the privacy
 * screen, a store rating link or a share sheet, all through the single activity passed in. Most
 * entries make the same three-way choice. If the static AdHelper.interstitialManager is set, it is
 * shown with a content callback for that entry. Otherwise, if the activity's own interstitialAd
 * has loaded, that ad is shown and reloaded with a listener for that entry. Otherwise
 * MainActivity, or PrivacyzaPolicy, is started at once with extras naming the entry. The handler
 * reads the activity's drawerLayout and interstitialAd fields and the shared static manager, so
 * these must exist before the first tap reaches an entry that uses them.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;

import app.ads.BusinessAdDismissListener;
import app.ads.BusinessSavedPhotosAdCallback;
import app.ads.BusinessVideosInterstitialListener;
import app.ads.BusinessPhotosAdCallback;
import app.ads.BusinessPhotosInterstitialListener;
import app.ads.BusinessVideosAdCallback;
import app.ads.LanguageDialog;
import app.ads.SavedPhotosAdCallback;
import app.ads.ParallelRePhotosInterstitialListener;
import app.ads.ParallelSavedPhotosFullScreenListener;
import app.ads.ParallelSavedPhotosInterstitialListener;
import app.ads.ParallelVideosInterstitialListener;
import app.ads.PhotoAdCallback;
import app.ads.PhotosAdCallback;
import app.ads.PhotosAdDismissListener;
import app.ads.PrivacyAdCallback;
import app.ads.PrivacyInterstitialListener;
import app.ads.RePhotosFullScreenListener;
import app.ads.SavedImagesAdCallback;
import app.ads.SavedImagesAdDismissListener;
import app.ads.SavedInterstitialListener;
import app.ads.SavedPhotosInterstitialListener;
import app.ads.BusinessSavedPhotosInterstitialListener;
import app.ads.SavedVideosAdCallback;
import app.ads.InterstitialListener;
import app.ads.VideoAdCallback;
import app.ads.VideosAdCallback;
import app.ads.VideosFullScreenListener;
import app.ads.VideosInterstitialListener;
import app.ads.WabParalelSavedAdAction;
import app.ads.WabParalelSavedAdListener;
import app.ads.WabParalelSavedVideosAdAction;
import app.ads.WabParalelVideosAdListener;
import app.ads.AdHelper;
import app.util.AppUtils;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.meldera.savestorywa.activities.PrivacyzaPolicy;
import com.google.android.material.navigation.NavigationView;

/**
 * Handles selections from the drawer's NavigationView for the home screen that registers it, and
 * opens the entry whose id matches.
 */
public class NavItemSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The home-screen activity that every branch works through. It supplies the drawer to close,
     * the fallback interstitial ad, the context for each intent and the receiver of startActivity.
     * Being final, it stays the same for the listener's whole life.
     */
    public final BaseActivity activity;


    /**
     * Only stores the activity and reads nothing from it yet, so the drawer and ad fields are
     * first touched when an item is selected.
     */
    public NavItemSelectListener(BaseActivity activity) {
        this.activity = activity;
    }

    // Each drawer entry shows an ad first when one is available, otherwise it opens its screen directly.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Ids are compared one after another in separate if statements rather than a switch. A
        // menu item carries one id, so only the block whose constant equals it does any work, and
        // the other checks simply fail.
        if(menuItem.getItemId() == R.id.language){
            // The same activity is passed for both constructor arguments, and the dialog is asked
            // to show before the drawer is closed.
            LanguageDialog languageDialog = new LanguageDialog(activity,activity);
            languageDialog.showLanguageDialog();
            // closeDrawers shuts every drawer of the layout, unlike the other entries, which close
            // only the start-side drawer.
            activity.drawerLayout.closeDrawers();
        }
        // Worked case for the shared pattern: with interstitialManager null and interstitialAd not
        // yet loaded, no ad appears, and MainActivity starts with WA_re_photos and Wtsap_data set
        // as below.
        if (menuItem.getItemId() == R.id.wa_image) {
            // The start-side drawer is shut first, so it is already closed when an ad or the next
            // screen covers the activity.
            activity.drawerLayout.closeDrawer(Gravity.START);
            // The static manager takes priority over the activity's own ad. The per-activity ad is
            // considered only when the manager is null.
            if (AdHelper.interstitialManager == null) {

                // isAdLoaded alone decides between showing this ad and opening the screen
                // directly. An ad that has not finished loading leads straight to the intent in
                // the else branch.
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    // Right after show, a new load is started on the same ad object. Each entry
                    // passes its own listener type to this reload, so the listener attached
                    // depends on which entry was tapped.
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new PhotosAdDismissListener(activity)).build());
                } else {
                    // Fallback when no ad is ready: MainActivity is started directly with two
                    // string extras. One is keyed by the entry and one by its data group, and in
                    // most entries the value equals the key.
                    Intent i = new Intent(activity, MainActivity.class);
                    // Regular entries pair their own key with Wtsap_data set to Wtsap. Business
                    // entries use Wtsap_data_business, the _p entries use Wtsap_paralel, and the
                    // business _p entries use Whatsapp_paralel_business, each set to its own name.
                    i.putExtra("WA_re_photos", "WA_re_photos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    activity.startActivity(i);

                }

            } else {
                // With a manager present, show is called first and the entry's full-screen content
                // callback is set right after it. A new callback object is made on every tap, so
                // the one set here is whatever the latest tapped entry supplied.
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PhotosAdCallback(activity));

            }

        }
        // Videos entry. It uses the same choice as photos and differs only in the listener type,
        // the callback type and the WA_re_videos extra.
        if (menuItem.getItemId() == R.id.wa_videos) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new VideosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WA_re_videos", "WA_re_videos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    activity.startActivity(i);

                }

            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideosAdCallback(activity));


            }

        }
        // Saved photos entry. Its fallback key WA_saved_photos is paired with the regular
        // Wtsap_data group.
        if (menuItem.getItemId() == R.id.wa_saved) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new SavedPhotosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WA_saved_photos", "WA_saved_photos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    activity.startActivity(i);
                }

            } else {

                AdHelper.interstitialManager.show(activity);

                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedPhotosAdCallback(activity));
            }

        }



        // The wab_ entries repeat the same three-way choice with their own listener and callback
        // types. Their fallback extras use the Wtsap_data_business group key.
        if (menuItem.getItemId() == R.id.wab_image) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessPhotosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_re_photos", "WAB_re_photos");
                    i.putExtra("Wtsap_data_business", "Wtsap_data_business");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessPhotosAdCallback(activity));


            }

        }
        if (menuItem.getItemId() == R.id.wab_videos) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessVideosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_re_videos", "WAB_re_videos");
                    i.putExtra("Wtsap_data_business", "Wtsap_data_business");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessVideosAdCallback(activity));


            }

        }


        // Business saved entry. Its fallback key WAB_saved_photos is paired with
        // Wtsap_data_business set to its own name.
        if (menuItem.getItemId() == R.id.wab_saved) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessSavedPhotosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_saved_photos", "WAB_saved_photos");
                    i.putExtra("Wtsap_data_business","Wtsap_data_business");
                    activity.startActivity(i);
                }


            } else {

                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessSavedPhotosAdCallback(activity));
            }

        }


        // The _p entries repeat the pattern with WA_P_ keys and the Wtsap_paralel group, each with
        // its own listener and callback types.
        if (menuItem.getItemId() == R.id.wa_image_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelRePhotosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WA_P_re_photos","WA_P_re_photos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    activity.startActivity(i);

                }
            } else {

                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new RePhotosFullScreenListener(activity));
            }

        }
        if (menuItem.getItemId() == R.id.wa_videos_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelVideosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WA_P_re_videos","WA_P_re_videos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideosFullScreenListener(activity));


            }

        }
        if (menuItem.getItemId() == R.id.wa_saved_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelSavedPhotosInterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WA_P_saved_photos","WA_P_saved_photos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    activity.startActivity(i);

                }


            } else {

                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new ParallelSavedPhotosFullScreenListener(activity));
            }

        }


        // Business _p entries use WAB_P_ keys together with the Whatsapp_paralel_business group.
        if (menuItem.getItemId() == R.id.wab_image_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_P_re_photos","WAB_P_re_photos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");

                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PhotoAdCallback(activity));


            }

        }
        if (menuItem.getItemId() == R.id.wab_videos_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new WabParalelVideosAdListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_P_re_videos","WAB_P_re_videos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideoAdCallback(activity));


            }

        }
        // The two all-saved checks below are else-if branches of this test, so they are evaluated
        // only when the id differs from wab_saved_p. The separate if statements before this one
        // and the privacy check after the chain are unaffected.
        if (menuItem.getItemId() == R.id.wab_saved_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new WabParalelSavedAdListener(activity)).build());
                }
                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_P_saved_photos","WAB_P_saved_photos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");

                    activity.startActivity(i);

                }



            } else {

                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new WabParalelSavedAdAction(activity));
            }

        }

        else if (menuItem.getItemId() == R.id.wa_allsaved_photos) {
            // All-saved images entry. Its fallback sets Wtsap_data_saved to Wtsap_saved, where key
            // and value differ, together with Wtsap_data_savedall_img.
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new SavedImagesAdDismissListener(activity)).build());
                }

                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("Wtsap_data_saved","Wtsap_saved");
                    i.putExtra("Wtsap_data_savedall_img","Wtsap_data_savedall_img");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedImagesAdCallback(activity));


            }

        }

        else if (menuItem.getItemId() == R.id.wa_allsaved_videos) {
            // All-saved videos entry. It uses the same Wtsap_data_saved extra as the images entry,
            // paired with Wtsap_data_savedall_video instead.
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new SavedInterstitialListener(activity)).build());
                }

                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("Wtsap_data_saved","Wtsap_saved");
                    i.putExtra("Wtsap_data_savedall_video","Wtsap_data_savedall_video");



                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedVideosAdCallback(activity));


            }

        }

        // Never reached: wab_saved_p is already handled above.
        else if (menuItem.getItemId() == R.id.wab_saved_p) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessAdDismissListener(activity)).build());
                }

                else{
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("WAB_P_saved_videos","WAB_P_saved_videos");
                    i.putExtra("Whatsapp_paralel_business","Whatsapp_paralel_business");
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new WabParalelSavedVideosAdAction(activity));


            }

        }
        // Privacy entry. It makes the same ad choice, but its fallback starts PrivacyzaPolicy with
        // no extras instead of MainActivity.
        if (menuItem.getItemId() == R.id.privacy_policy) {
            activity.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(activity.interstitialAd.isAdLoaded()){
                    activity.interstitialAd.show();
                    activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(new PrivacyInterstitialListener(activity)).build());
                }

                else{
                    Intent i = new Intent(activity, PrivacyzaPolicy.class);
                    activity.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(activity);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PrivacyAdCallback(activity));


            }

        }

        // Rating and sharing skip ads entirely and act right after the drawer is closed.
        if (menuItem.getItemId() == R.id.rate_us) {

            activity.drawerLayout.closeDrawer(Gravity.START);
            // The market URI is built from the running package name, so it points at the listing
            // of whichever package this code is installed under.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the market URI, startActivity throws
            // ActivityNotFoundException. It is caught here, so the tap ends with only the drawer
            // closed.
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            }
        }

        if (menuItem.getItemId() == R.id.share) {

            activity.drawerLayout.closeDrawer(Gravity.START);
            // An implicit ACTION_SEND with the text/plain type lets any app that accepts plain
            // text receive the message. The subject is fixed to Status Saver.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            // The message is the recommend string, a space, the app name and two newlines, then
            // the store details link prefix followed by the package name. For a package p, the
            // text therefore ends with that prefix directly followed by p.
            sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.appendText(activity.getResources().getString(R.string.recommend) + " " + activity.getString(R.string.appname) + "\n\n", "https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
            // Wrapping the intent in a chooser titled "choose one" shows the app picker on every
            // share, instead of sending to a default target.
            Intent shareIntent = Intent.createChooser(sendIntent, "choose one");
            activity.startActivity(shareIntent);
        }
        // Any item counts as handled.
        return true;
    }
}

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
    public final BaseActivity navigatoinListener;


    public NavItemSelectListener(BaseActivity navigatoinListener) {
        this.navigatoinListener = navigatoinListener;
    }

    // Each drawer entry shows an ad first when one is available, otherwise it opens its screen directly.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The language entry does not return early, so the checks below still run. None of their
        // ids match, so nothing further happens for it.
        if(menuItem.getItemId() == R.id.language){
            LanguageDialog ld = new LanguageDialog(navigatoinListener,navigatoinListener);
            ld.showLanguageDialog();
            navigatoinListener.drawerLayout.closeDrawers();
        }
        // Every ad-backed entry follows one pattern. When AdHelper.interstitialManager is set, the
        // manager gets the activity and a callback specific to that entry. Otherwise the
        // activity's own interstitialAd is shown if loaded, or the screen opens at once.
        if (menuItem.getItemId() == R.id.wa_image) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {

                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    // The entry's listener is attached through the reload issued right after
                    // show(). All entries share this interstitialAd, so each selection replaces
                    // whatever listener an earlier one left there.
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new PhotosAdDismissListener(navigatoinListener)).build());
                } else {
                    // These extras are all the opened screen learns about the chosen entry. Each
                    // key repeats as its own value, and the spelling, "Wtsap" and "paralel"
                    // included, has to match exactly wherever it is read.
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_re_photos", "WA_re_photos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    navigatoinListener.startActivity(i);

                }

            } else {
                // This path never starts an activity itself. Anything that happens after the ad
                // depends on the callback handed over next.
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PhotosAdCallback(navigatoinListener));

            }

        }
        if (menuItem.getItemId() == R.id.wa_videos) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new VideosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_re_videos", "WA_re_videos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    navigatoinListener.startActivity(i);

                }

            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideosAdCallback(navigatoinListener));


            }

        }
        if (menuItem.getItemId() == R.id.wa_saved) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new SavedPhotosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_saved_photos", "WA_saved_photos");
                    i.putExtra("Wtsap_data", "Wtsap");
                    navigatoinListener.startActivity(i);
                }

            } else {

                AdHelper.interstitialManager.show(navigatoinListener);

                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedPhotosAdCallback(navigatoinListener));
            }

        }



        if (menuItem.getItemId() == R.id.wab_image) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessPhotosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    // Business entries replace the second extra with "Wtsap_data_business", used
                    // as both key and value.
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_re_photos", "WAB_re_photos");
                    i.putExtra("Wtsap_data_business", "Wtsap_data_business");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessPhotosAdCallback(navigatoinListener));


            }

        }
        if (menuItem.getItemId() == R.id.wab_videos) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessVideosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_re_videos", "WAB_re_videos");
                    i.putExtra("Wtsap_data_business", "Wtsap_data_business");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessVideosAdCallback(navigatoinListener));


            }

        }


        if (menuItem.getItemId() == R.id.wab_saved) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessSavedPhotosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_saved_photos", "WAB_saved_photos");
                    i.putExtra("Wtsap_data_business","Wtsap_data_business");
                    navigatoinListener.startActivity(i);
                }


            } else {

                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new BusinessSavedPhotosAdCallback(navigatoinListener));
            }

        }


        if (menuItem.getItemId() == R.id.wa_image_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelRePhotosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    // Parallel entries send "Wtsap_paralel". The parallel business entries further
                    // down send "Whatsapp_paralel_business" instead.
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_P_re_photos","WA_P_re_photos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    navigatoinListener.startActivity(i);

                }
            } else {

                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new RePhotosFullScreenListener(navigatoinListener));
            }

        }
        if (menuItem.getItemId() == R.id.wa_videos_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelVideosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_P_re_videos","WA_P_re_videos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideosFullScreenListener(navigatoinListener));


            }

        }
        if (menuItem.getItemId() == R.id.wa_saved_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new ParallelSavedPhotosInterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WA_P_saved_photos","WA_P_saved_photos");
                    i.putExtra("Wtsap_paralel","Wtsap_paralel");
                    navigatoinListener.startActivity(i);

                }


            } else {

                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new ParallelSavedPhotosFullScreenListener(navigatoinListener));
            }

        }


        if (menuItem.getItemId() == R.id.wab_image_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_P_re_photos","WAB_P_re_photos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");

                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PhotoAdCallback(navigatoinListener));


            }

        }
        if (menuItem.getItemId() == R.id.wab_videos_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new WabParalelVideosAdListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_P_re_videos","WAB_P_re_videos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new VideoAdCallback(navigatoinListener));


            }

        }
        // This if begins the else-if chain below, so the two all-saved entries are tested only
        // when the id is not wab_saved_p.
        if (menuItem.getItemId() == R.id.wab_saved_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new WabParalelSavedAdListener(navigatoinListener)).build());
                }
                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_P_saved_photos","WAB_P_saved_photos");
                    i.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");

                    navigatoinListener.startActivity(i);

                }



            } else {

                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new WabParalelSavedAdAction(navigatoinListener));
            }

        }

        else if (menuItem.getItemId() == R.id.wa_allsaved_photos) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new SavedImagesAdDismissListener(navigatoinListener)).build());
                }

                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    // Both all-saved entries send the same "Wtsap_data_saved" extra and differ
                    // only in the second key, images versus videos.
                    i.putExtra("Wtsap_data_saved","Wtsap_saved");
                    i.putExtra("Wtsap_data_savedall_img","Wtsap_data_savedall_img");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedImagesAdCallback(navigatoinListener));


            }

        }

        else if (menuItem.getItemId() == R.id.wa_allsaved_videos) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new SavedInterstitialListener(navigatoinListener)).build());
                }

                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("Wtsap_data_saved","Wtsap_saved");
                    i.putExtra("Wtsap_data_savedall_video","Wtsap_data_savedall_video");



                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new SavedVideosAdCallback(navigatoinListener));


            }

        }

        // Never reached: wab_saved_p is already handled above.
        else if (menuItem.getItemId() == R.id.wab_saved_p) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new BusinessAdDismissListener(navigatoinListener)).build());
                }

                else{
                    Intent i = new Intent(navigatoinListener, MainActivity.class);
                    i.putExtra("WAB_P_saved_videos","WAB_P_saved_videos");
                    i.putExtra("Whatsapp_paralel_business","Whatsapp_paralel_business");
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new WabParalelSavedVideosAdAction(navigatoinListener));


            }

        }
        if (menuItem.getItemId() == R.id.privacy_policy) {
            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            if (AdHelper.interstitialManager == null) {
                if(navigatoinListener.interstitialAd.isAdLoaded()){
                    navigatoinListener.interstitialAd.show();
                    navigatoinListener.interstitialAd.loadAd(navigatoinListener.interstitialAd.buildLoadAdConfig().withAdListener(new PrivacyInterstitialListener(navigatoinListener)).build());
                }

                else{
                    // The privacy entry opens PrivacyzaPolicy with no extras rather than
                    // MainActivity.
                    Intent i = new Intent(navigatoinListener, PrivacyzaPolicy.class);
                    navigatoinListener.startActivity(i);

                }
            } else {
                AdHelper.interstitialManager.show(navigatoinListener);
                AdHelper.interstitialManager.setFullScreenContentCallback(new PrivacyAdCallback(navigatoinListener));


            }

        }

        if (menuItem.getItemId() == R.id.rate_us) {

            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            Uri uri = Uri.parse("market://details?id=" + navigatoinListener.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                navigatoinListener.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            }
        }

        if (menuItem.getItemId() == R.id.share) {

            navigatoinListener.drawerLayout.closeDrawer(Gravity.START);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.appendText(navigatoinListener.getResources().getString(R.string.recommend) + " " + navigatoinListener.getString(R.string.appname) + "\n\n", "https://play.google.com/store/apps/details?id=").append(navigatoinListener.getPackageName()).toString());
            // createChooser shows the picker on every share, even when a default app for
            // text/plain is set.
            Intent shareIntent = Intent.createChooser(sendIntent, "choose one");
            navigatoinListener.startActivity(shareIntent);
        }
        // Any item counts as handled.
        return true;
    }
}

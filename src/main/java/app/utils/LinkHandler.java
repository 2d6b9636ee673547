/*
 * Routes clicked links either to other apps or to the app's own deep-link screen, and downloads
 * files through the system DownloadManager. handleLink tests the link against a fixed sequence of
 * schemes and hosts, handles the first match and returns true, or returns false when nothing
 * matches. downloadFile either queues a download or asks for storage permission, never both in one
 * call.
 */
package app.utils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.welravio.latest.mehndidesigns.offiline.processlinks.ProcessDeepLinkActivity;

/**
 * Handles the Clicks and External Links
 */
public class LinkHandler {

    public static String notInstalledMessage = "WhatsApp is not installed on your phone.";

	/**
     * Opens an external app for the given link if its scheme or host is handled.
     *
     * @param activity The calling activity.
     * @param link The link to process.
     * @return True if the link was handled, false if not.
     */
    public static boolean handleLink(Activity activity, String link) {
        // The scheme tests below call equals on getScheme() directly, so the link must carry a
        // scheme; a bare "page.html" throws NullPointerException.
        Uri u = Uri.parse(link);

        if(u.getScheme().equals("tel")) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(link));
            activity.startActivity(callIntent);

            return true;
        }
        else if(u.getScheme().equals("sms")) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse(link));
            activity.startActivity(smsIntent);

            return true;
        }
        else if(u.getScheme().equals("mailto")) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(link));
            activity.startActivity(emailIntent);

            return true;
        }
        else if(u.getScheme().equals("geo") || (u.getHost() != null && u.getHost().equals("maps.google.com"))) {
            // Only a directions URL is rewritten, so ...?daddr=1.5,2.5 becomes geo:1.5,2.5. Other
            // maps URLs pass through unchanged.
            String geoLink = link.replace("https://maps.google.com/maps?daddr=", "geo:");

            Intent geoIntent = new Intent(Intent.ACTION_VIEW);
            geoIntent.setData(Uri.parse(geoLink));
            geoIntent.setPackage("com.google.android.apps.maps");
            // If no installed app resolves the intent, nothing starts, yet the branch still
            // reports the link as handled.
            if(geoIntent.resolveActivity(activity.getPackageManager()) != null)
                activity.startActivity(geoIntent);

            return true;
        }
        else if(link.contains("vnd.youtube")) {
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
            youtubeIntent.setData(Uri.parse(link));

            if(youtubeIntent.resolveActivity(activity.getPackageManager()) != null)
                activity.startActivity(youtubeIntent);

            return true;
        }
        else if(u.getHost() != null && u.getHost().equals("play.google.com")) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if(playStoreIntent.resolveActivity(activity.getPackageManager()) != null)
                activity.startActivity(playStoreIntent);

            return true;
        }
		else if (u.getScheme().equals("whatsapp")) {
            final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);

            String text = Uri.decode(link.replace("whatsapp://send?text=", ""));

            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");

            whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                // A missing target app raises ActivityNotFoundException, which becomes a toast,
                // and the tap still counts as handled.
                Toast.makeText(activity, notInstalledMessage, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        else if (u.getScheme().equals("intent")) {
            try {
                // The link is parsed as the intent it describes, opened as a browser would:
                // browsable targets only. Any failure is only printed, and true is returned regardless.
                Intent otherIntent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                otherIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves only implicit resolution, so the
                // parsed link cannot name a specific activity.
                otherIntent.setComponent(null);
                otherIntent.setSelector(null);
                activity.startActivity(otherIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (u.getScheme().equals("market")) {
            try {
                Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                activity.startActivity(playIntent);
            } catch (Exception e) {
                // Any failure, such as no app for the market scheme, is printed, and the link
                // still counts as handled.
                e.printStackTrace();
            }
            return true;
        }
        else if (u.getScheme().equals(Constants.appSegment) && u.getHost() != null && u.getHost().equals(Constants.mehndiSegment)) {
            Intent intent=new Intent(activity,ProcessDeepLinkActivity.class);
            intent.putExtra("deep_link",link);
            activity.startActivity(intent);

            return true;
        }
        // Any link not matched above, such as an ordinary https page, is reported as unhandled.
        return false;
    }

    /**
     * Download a file from the network.
     *
     * @param activity The calling activity.
     * @param link The link to download from.
     * @param contentDisposition The content disposition.
     * @param mimeType The mimeType used to guess the file name.
     */
    public static void downloadFile(Activity activity, String link, String contentDisposition, String mimeType) {
        // With permission granted, the file is queued at once. Without it, only the permission
        // request is made, and nothing downloads in this call.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(granted) {
            // check permission again
            if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Downloading...", Toast.LENGTH_LONG).show();

                // The name is guessed from the URL, the content-disposition header and the MIME
                // type; a URL ending in /photo.jpg with no header gives photo.jpg.
                String filename = URLUtil.guessFileName(link, contentDisposition, mimeType);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under the guessed name in the shared public Downloads
                // directory, and its notification stays visible after completion.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                DownloadManager dm = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
            }
        }
        else
        {
            // we do not have permission, request it
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Request code 12 identifies this request in the activity's permission result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
       }
    }
}

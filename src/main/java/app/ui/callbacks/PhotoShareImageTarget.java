/*
 * Takes the bitmap Glide delivers for the current photo and writes it as a PNG into the app's
 * external pictures directory. It then wraps the file in a FileProvider content URI so the app
 * picked in the chooser can read it. The resource must be a Bitmap, or the cast fails.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a loaded online photo: saves it as share_image.png and sends it with ACTION_SEND.
 */
public class PhotoShareImageTarget
  extends CustomTarget
{
  public final PhotoViewActivity activity;

  public PhotoShareImageTarget(PhotoViewActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Nothing from the resource is kept after the share, so there is nothing to release when Glide
   * clears the load.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {}

  @Override
  public void onResourceReady(Object resource, Transition transition)
  {
    try
    {
      // The file name is fixed, so each share overwrites the image written by the previous one.
      File file = new File(activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
      FileOutputStream out = new FileOutputStream(file);
      ((Bitmap)resource).compress(Bitmap.CompressFormat.PNG, 90, out);
      // The authority is the package name plus .fileprovider, and it must match the provider
      // declared for the app. PhotoViewTest checks that the shared URI has exactly this authority.
      Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".fileprovider", file);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.setType("image/png");
      // Without this flag the receiving app cannot open the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      activity.startActivity(Intent.createChooser(intent, "Share"));
      out.close();
    }
    catch (IOException e)
    {
      // If the file cannot be opened for writing, the exception is printed and no chooser is
      // started.
      e.printStackTrace();
    }
  }
}

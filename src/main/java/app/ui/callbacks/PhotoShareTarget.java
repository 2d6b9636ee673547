/*
 * Glide target that receives a loaded photo as a Bitmap and writes it as a PNG into the app's
 * external pictures directory. It shares that file through a FileProvider content URI, stores the
 * URI on the viewer activity, and opens a chooser asking which app should use the image. Clearing
 * the load does nothing.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoShareTarget
  extends CustomTarget
{
  public final PhotoViewActivity activity;
  
  public PhotoShareTarget(PhotoViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoadCleared(Drawable placeholder) {}
  
  @Override
  public void onResourceReady(Object resource, Transition transition)
  {
    Bitmap bitmap = (Bitmap)resource;
    try
    {
      // Because the file name is fixed, each share overwrites the previous image.
      File file = new File(activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
      FileOutputStream out = new FileOutputStream(file);
      // PNG is lossless, so the quality argument of 90 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
      // The authority is the package name plus ".fileprovider", which must match a FileProvider
      // declared in the app's manifest.
      PhotoViewActivity.setShareUri(activity, FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getApplicationContext().getPackageName() + ".fileprovider", file));
      // ACTION_ATTACH_DATA asks another app to use the image, for example as a wallpaper or a
      // contact photo.
      Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // The flag grants the receiving app read access to the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(PhotoViewActivity.getShareUri(activity), "image/png");
      intent.putExtra("mimeType", "image/png");
      activity.startActivity(Intent.createChooser(intent, "Set as:"));
      out.close();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}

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

  public PhotoShareImageTarget(PhotoViewActivity paramPhotoViewActivity)
  {
    activity = paramPhotoViewActivity;
  }

  @Override
  public void onLoadCleared(Drawable paramDrawable) {}

  @Override
  public void onResourceReady(Object resource, Transition transition)
  {
    try
    {
      File localFile = new File(activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      ((Bitmap)resource).compress(Bitmap.CompressFormat.PNG, 90, localFileOutputStream);
      Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".fileprovider", localFile);
      Intent localIntent = new Intent(Intent.ACTION_SEND);
      localIntent.putExtra(Intent.EXTRA_STREAM, uri);
      localIntent.setType("image/png");
      localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      activity.startActivity(Intent.createChooser(localIntent, "Share"));
      localFileOutputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}

package app.ui.callbacks;

import com.google.gson.reflect.TypeToken;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.util.List;

public class PhotoListCallback extends TypeToken<List<Photo>> {

    /**
     * The activity argument is neither stored nor passed to super.
     */
    public PhotoListCallback(PhotoViewActivity photoviewactivity)
    {
        super();
    }
}

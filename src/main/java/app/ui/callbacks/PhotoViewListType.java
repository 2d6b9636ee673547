package app.ui.callbacks;

import com.google.gson.reflect.TypeToken;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.util.List;

/**
 * The List<Photo> type that the viewer parses its "images" JSON into.
 */
public class PhotoViewListType extends TypeToken<List<Photo>> {

    /**
     * The activity argument is neither stored nor passed to super.
     */
    public PhotoViewListType(PhotoViewActivity activity)
    {
        super();
    }
}

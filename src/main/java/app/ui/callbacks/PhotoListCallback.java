package app.ui.callbacks;

import b.e.c.c.a_2;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.util.List;

public class PhotoListCallback extends a_2<List<Photo>> {

    /**
     * The activity argument is neither stored nor passed to super.
     */
    public PhotoListCallback(PhotoViewActivity photoviewactivity)
    {
        super();
    }
}

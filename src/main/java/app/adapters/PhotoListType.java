/*
 * Gson type token that carries the full List<Photo> type at runtime.
 */
package app.adapters;

import com.google.gson.reflect.TypeToken;

import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.util.List;

public class PhotoListType extends TypeToken<List<Photo>> {
}

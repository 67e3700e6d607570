/*
 * Filled by Gson from the server list and from the saved settings, and passed between screens as a
 * Parcelable.
 */
package com.tallevia.tinytours.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

// A tour point as the content server lists it.
public class HomeJsonResponse implements Parcelable {
    /**
     * From the server, keys are capitalised by RestApi's naming policy (id reads "Id",
     * locationName reads "LocationName"); the copy saved in the settings uses the field names as
     * they are.
     */
    private int id;
    private String title;
    private String thumbnail;
    private List<String> images = new ArrayList<>();
    private String locationName;
    private String description;
    private String categoryName;

    /**
     * Reads in exactly the order writeToParcel writes; a new field needs the same position in
     * both, or every later value is read into the wrong field.
     */
    protected HomeJsonResponse(Parcel in) {
        id = in.readInt();
        title = in.readString();
        thumbnail = in.readString();
        // Fills the list created by the field initializer, which has already run before this body.
        in.readStringList(images);
        locationName = in.readString();
        description = in.readString();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeStringList(images);
        dest.writeString(locationName);
        dest.writeString(description);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed to rebuild the object from a Parcel, such as an Intent extra.
     */
    public static final Creator<HomeJsonResponse> CREATOR = new Creator<HomeJsonResponse>() {
        @Override
        public HomeJsonResponse createFromParcel(Parcel in) {
            return new HomeJsonResponse(in);
        }

        @Override
        public HomeJsonResponse[] newArray(int size) {
            return new HomeJsonResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

/*
 * Realm entity of a deal category, keyed by id and filled from the API's id and name fields
 * through the SerializedName names.
 */
package cz.braletix.akcniceny.model.database.good;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Deal category; deals link to it by categoryId.
 */
public class Category extends RealmObject {
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private long id;
    @Expose
    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}

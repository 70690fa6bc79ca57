/*
 * Models one scan-overlay commodity with store and commodity fields, an ExtraBean of tread values
 * and a list of image strings, and makes it Parcelable so it can be passed in Android Intents and
 * Bundles. writeToParcel and the Parcel constructor must stay in step, because the constructor
 * reads back values in exactly the sequence writeToParcel writes them. CREATOR is the entry
 * Android uses to rebuild instances. ExtraBean follows the same pattern for its two strings and is
 * nested through writeParcelable.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScanOverlayGood implements Parcelable{

    private String id;
    private String store_id;
    private String store_code;
    private String store_name;
    private String commodity_id;
    private String commodity_name;
    /**
     * May be null; writeParcelable records a null and readParcelable then returns null, so a
     * missing extra survives the round trip as null.
     */
    private ExtraBean extra;
    private String create_time;
    private String could_destroy;
    private List<String> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCould_destroy() {
        return could_destroy;
    }

    public void setCould_destroy(String could_destroy) {
        this.could_destroy = could_destroy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is what this flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format; moving one write without the same change in the
        // Parcel constructor shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.store_id);
        dest.writeString(this.store_name);
        dest.writeString(this.commodity_id);
        dest.writeString(this.commodity_name);
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.create_time);
        // writeStringList accepts a null list, and createStringArrayList then yields null, so an
        // unset images list comes back as null rather than empty.
        dest.writeStringList(this.images);
        dest.writeString(this.could_destroy);
    }

    /**
     * Leaves every field null, for building an instance by hand and filling it through the
     * setters.
     */
    public ScanOverlayGood() {
    }

    /**
     * Reads values in the same order writeToParcel wrote them; ExtraBean's class loader is passed
     * so its CREATOR can be found while unparcelling.
     */
    protected ScanOverlayGood(Parcel in) {
        this.id = in.readString();
        this.store_id = in.readString();
        this.store_name = in.readString();
        this.commodity_id = in.readString();
        this.commodity_name = in.readString();
        this.extra = in.readParcelable(ExtraBean.class.getClassLoader());
        this.create_time = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt object does not share its
        // list with the one that was written.
        this.images = in.createStringArrayList();
        this.could_destroy = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild ScanOverlayGood objects from a Parcel,
     * and newArray supplies typed arrays when a whole array is read back.
     */
    public static final Parcelable.Creator<ScanOverlayGood> CREATOR = new Parcelable.Creator<ScanOverlayGood>() {
        @Override
        public ScanOverlayGood createFromParcel(Parcel source) {
            return new ScanOverlayGood(source);
        }

        @Override
        public ScanOverlayGood[] newArray(int size) {
            return new ScanOverlayGood[size];
        }
    };

    public static class ExtraBean implements Parcelable {

        private String tread_pattern;
        private String tread_size;

        public String getTread_pattern() {
            return tread_pattern;
        }

        public void setTread_pattern(String tread_pattern) {
            this.tread_pattern = tread_pattern;
        }

        public String getTread_size() {
            return tread_size;
        }

        public void setTread_size(String tread_size) {
            this.tread_size = tread_size;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes tread_pattern then tread_size, and the ExtraBean Parcel constructor must read
            // them in that same order.
            dest.writeString(this.tread_pattern);
            dest.writeString(this.tread_size);
        }

        public ExtraBean() {
        }

        protected ExtraBean(Parcel in) {
            this.tread_pattern = in.readString();
            this.tread_size = in.readString();
        }

        public static final Parcelable.Creator<ExtraBean> CREATOR = new Parcelable.Creator<ExtraBean>() {
            @Override
            public ExtraBean createFromParcel(Parcel source) {
                return new ExtraBean(source);
            }

            @Override
            public ExtraBean[] newArray(int size) {
                return new ExtraBean[size];
            }
        };
    }
}

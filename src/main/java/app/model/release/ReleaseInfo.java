package app.model.release;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReleaseInfo {


    private String title;
    private String releaseDate;
    private String colorway;
    private List<String> images;
    private int quantity;
    private String thumbnail;
    private String description;
    private String sku;

    /**
     * Returns a fresh, empty instance; every field stays at its default until the chained setters
     * fill it in.
     */
    public static ReleaseInfo create(){
        return new ReleaseInfo();
    }

    /**
     * Returns the title field, not sku; the sku value is read through getSkuName.
     */
    public String getSku() {
        return title;
    }

    /**
     * Parses releaseDate as day.month.year and reformats it with a month abbreviation, so
     * "05.03.2021" becomes "05 Mar 2021" in an English locale.
     */
    public String getFormattedDate(){
        // The offset 0 in TimeConstants.DAY units leaves the parsed date unshifted.
        Date date = TimeUtils.getDate(releaseDate,new SimpleDateFormat("dd.MM.yyyy"),0, TimeConstants.DAY);
        return TimeUtils.date2String(date, new SimpleDateFormat("dd MMM yyyy"));
    }

    public String getColorway() {
        return colorway;
    }

    public List<String> getImages() {
        return images;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getSkuName() {
        return sku;
    }

    /**
     * Each setter returns this so that calls can be chained after create().
     */
    public ReleaseInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReleaseInfo setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
        return this;
    }

    public ReleaseInfo setColorway(String colorway) {
        this.colorway = colorway;
        return this;
    }

    public ReleaseInfo setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public ReleaseInfo setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public ReleaseInfo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public ReleaseInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public ReleaseInfo setSku(String sku) {
        this.sku = sku;
        return this;
    }
}

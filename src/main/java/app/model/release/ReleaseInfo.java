/*
 * Describes one release as plain fields that callers fill through setters returning this, so a
 * whole record can be built in one chain starting at create(). The release date is stored as text
 * and has no plain getter; it is only read through getFormattedDate, which re-renders it for
 * display. Fields left unset read back as null, or 0 for productId.
 */
package app.model.release;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReleaseInfo {


    private String color;
    private String releaseDate;
    private String thumbnail;
    private List<String> images;
    private int productId;
    private String price;
    private String styleCode;
    private String title;

    public static ReleaseInfo create(){
        return new ReleaseInfo();
    }

    public String getColor() {
        return color;
    }

    /**
     * Parses releaseDate as day.month.year separated by dots, adds a zero-day span so the parsed
     * instant is kept as is, then prints a two-digit day, the abbreviated month name in the
     * default locale and a four-digit year, separated by spaces.
     */
    public String getFormattedDate(){
        Date date = TimeUtils.getDate(releaseDate,new SimpleDateFormat("dd.MM.yyyy"),0, TimeConstants.DAY);
        return TimeUtils.date2String(date, new SimpleDateFormat("dd MMM yyyy"));
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getImages() {
        return images;
    }

    public int getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public String getTitle() {
        return title;
    }

    public ReleaseInfo setColor(String color) {
        this.color = color;
        return this;
    }

    public ReleaseInfo setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
        return this;
    }

    public ReleaseInfo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public ReleaseInfo setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public ReleaseInfo setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public ReleaseInfo setPrice(String price) {
        this.price = price;
        return this;
    }

    public ReleaseInfo setStyleCode(String styleCode) {
        this.styleCode = styleCode;
        return this;
    }

    public ReleaseInfo setTitle(String title) {
        this.title = title;
        return this;
    }
}

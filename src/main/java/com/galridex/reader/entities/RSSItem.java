/*
 * Holds one news item as plain mutable fields, each with a getter and a setter; nothing is checked
 * or derived, so a field never set stays null, false or zero.
 */
package com.galridex.reader.entities;

/** One saved news item, as NewsDatabase reads it back. */
public class RSSItem {

    private String description;
    private String pubdate;
    private String title;
    private String link;
    /**
     * Kept exactly as its setter receives it; nothing in this class applies it to the description
     * or any other field.
     */
    private String cleanRegex;
    private boolean cover;
    private String id;
    /**
     * Both sizes stay 0 when never set, so a reader cannot tell an unset size from a zero one.
     */
    private int imgHeight;
    private int imgWidth;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPubdate() { return pubdate; }
    public void setPubdate(String pubdate) { this.pubdate = pubdate; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getCleanRegex() { return cleanRegex; }
    public void setCleanRegex(String cleanRegex) { this.cleanRegex = cleanRegex; }
    public boolean isCover() { return cover; }
    public void setCover(boolean cover) { this.cover = cover; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getImgHeight() { return imgHeight; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
    public int getImgWidth() { return imgWidth; }
    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }
}

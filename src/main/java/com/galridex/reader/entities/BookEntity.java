/*
 * Wraps one course or book JSON object from the server and reads each field from it when asked, so
 * the getters return whatever the object holds now. Only the id and the list's download status are
 * kept apart. The status is set by the list that builds the entity and is changed as the row's
 * state changes. Missing keys give org.json's defaults: an empty string, false or zero.
 */
package com.galridex.reader.entities;

import org.json.JSONObject;

/**
 * A course of "My courses" or an e-book of the library, read from its server JSON. Books carry their
 * reader id as {"galridex:resource": {"id": ...}}. The download status is the list's: courses use
 * "download"/"downloading"/"remove", books "Download"/"Downloading"/"Remove".
 */
public class BookEntity {
    /**
     * Read from "id" once, at construction.
     */
    public String bookId;
    private final JSONObject json;
    private String downloadStatus;

    public BookEntity(JSONObject json, String downloadStatus) {
        this.json = json;
        this.bookId = json.optString("id");
        this.downloadStatus = downloadStatus;
    }

    public String getBookId() { return bookId; }
    /**
     * Returns the reader's id: the resource object's id when the book has one, else the plain id,
     * so courses without a resource object fall back to bookId.
     */
    public String getBookIdExist() {
        JSONObject resource = json.optJSONObject("galridex:resource");
        return resource != null ? resource.optString("id") : bookId;
    }
    public String getTitle() { return json.optString("title"); }
    /**
     * isNull is true for a missing key as well as for a JSON null, so both give null here instead
     * of a string.
     */
    public String getAuthor() { return json.isNull("author") ? null : json.optString("author"); }
    public String getPublisher() { return json.optString("publisher"); }
    public String getSubject() { return json.optString("subject"); }
    public String getThumbnailUrl() { return json.optString("thumbnailUrl"); }
    public String getCourseType() { return json.optString("type"); }
    public String getBookType() { return json.optString("bookType"); }
    public String getCreatedDate() { return json.optString("createdDate"); }
    public String getWebUrlId() { return json.optString("webUrlId"); }
    public String getInstalmentPlanId() { return json.optString("instalmentPlanId"); }
    public String getBookJsonObject() { return json.toString(); }
    public String getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(String status) { downloadStatus = status; }
    public boolean isCertificate() { return json.optBoolean("certificate"); }
    public boolean isShowValidity() { return json.optBoolean("showValidity"); }
    public boolean isExpired() { return json.optBoolean("expired"); }
    public boolean isAvailableForMembership() { return json.optBoolean("availableForMembership"); }
    public long getInstalmentValidTill() { return json.optLong("instalmentValidTill"); }
    public int getLiveTestCount() { return json.optInt("liveTestCount"); }
    public int getLiveClassCount() { return json.optInt("liveClassCount"); }
    public int getCoursesCountPackage() { return json.optInt("coursesCount"); }
    public int getCourseProgress() { return json.optInt("progress"); }
}

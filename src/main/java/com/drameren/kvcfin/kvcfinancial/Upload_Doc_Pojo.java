/*
 * Gson data model for one uploaded document record, holding eight string fields behind plain
 * getters and setters. Each @SerializedName fixes the JSON key, and @Expose keeps the field when
 * Gson is set to include only exposed fields.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Upload_Doc_Pojo {
    @SerializedName("DocumentId")
    @Expose
    private String documentId;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("DocName")
    @Expose
    private String docName;
    /**
     * The JSON key is spelled "ClientBasicInfiId" exactly; changing the annotation changes the key
     * Gson reads and writes.
     */
    @SerializedName("ClientBasicInfiId")
    @Expose
    private String clientBasicInfiId;
    @SerializedName("DocType")
    @Expose
    private String docType;
    @SerializedName("base64Image")
    @Expose
    private String base64Image;
    /**
     * Gson matches this field by its annotation, so the capitalized Java name has no effect on the
     * JSON key.
     */
    @SerializedName("AlertDate")
    @Expose
    private String AlertDate;
    @SerializedName("UploadedBy")
    @Expose
    private String UploadedBy;


    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getClientBasicInfiId() {
        return clientBasicInfiId;
    }

    public void setClientBasicInfiId(String clientBasicInfiId) {
        this.clientBasicInfiId = clientBasicInfiId;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getAlertDate() {
        return AlertDate;
    }

    /**
     * The parameter differs from the field only in case, so this plain assignment sets the field
     * without needing this.
     */
    public void setAlertDate(String alertDate) {
        AlertDate = alertDate;
    }

    public String getUploadedBy() {
        return UploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        UploadedBy = uploadedBy;
    }
}

/*
 * Binds four Gson keys to fields: FolioNumber is read as text, while ClientId, SchemeCode and
 * ClientName are Object and keep whatever JSON type arrives, such as Double for a number. Each
 * getter/setter pair only reads or replaces its field, and an absent key leaves the field null.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetInstaRedeemArrayOfResponse {

    @SerializedName("FolioNumber")
    @Expose
    private String folioNumber;
    @SerializedName("ClientId")
    @Expose
    private Object clientId;
    @SerializedName("SchemeCode")
    @Expose
    private Object schemeCode;
    @SerializedName("ClientName")
    @Expose
    private Object clientName;

    public Object getClientId() {
        return clientId;
    }

    public void setClientId(Object clientId) {
        this.clientId = clientId;
    }

    public Object getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(Object schemeCode) {
        this.schemeCode = schemeCode;
    }

    public Object getClientName() {
        return clientName;
    }

    public void setClientName(Object clientName) {
        this.clientName = clientName;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

}

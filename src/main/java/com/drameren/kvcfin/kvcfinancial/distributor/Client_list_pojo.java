/*
 * Carries one client entry as Gson reads it from JSON: a UCC code, a name and a basic-info id, all
 * kept as strings with plain getters and setters.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Client_list_pojo {

    @SerializedName("UccCode")
    @Expose
    private String uccCode;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Unlike the other two keys, this one is lower case exactly as written, and Gson matches
     * serialized names case-sensitively.
     */
    @SerializedName("clientbasicinfoid")
    @Expose
    private String clientbasicinfoid;

    public String getClientbasicinfoid() {
        return clientbasicinfoid;
    }

    public void setClientbasicinfoid(String clientbasicinfoid) {
        this.clientbasicinfoid = clientbasicinfoid;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getUccCode() {
        return uccCode;
    }

    public void setUccCode(String uccCode) {
        this.uccCode = uccCode;
    }
}

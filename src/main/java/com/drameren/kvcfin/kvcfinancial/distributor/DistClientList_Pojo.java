/*
 * Pairs a client name with its basic-info id as plain strings; the fields have package access and
 * no serialization annotations, and are set through the setters or directly.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

public class DistClientList_Pojo {

    String strClientName;
    String strClientBasicInfoId;

    public String getStrClientBasicInfoId() {
        return strClientBasicInfoId;
    }

    public void setStrClientBasicInfoId(String strClientBasicInfoId) {
        this.strClientBasicInfoId = strClientBasicInfoId;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }
}

/*
 * Bank row kept as three strings, each null until its setter runs. equals is not overridden, so
 * two rows with the same name are still distinct objects in any collection.
 */
package com.drameren.kvcfin.kvcfinancial;

/**
 * A plain (not JSON) bank row that InstaRedemption builds for its bank drop-down.
 */
public class Dropdown_BankPojo {

    private String strBankName;
    private String strBankType;
    private String strDefBankFlag;

    public String getStrBankName() {
        return strBankName;
    }

    public void setStrBankName(String strBankName) {
        this.strBankName = strBankName;
    }

    public String getStrBankType() {
        return strBankType;
    }

    public void setStrBankType(String strBankType) {
        this.strBankType = strBankType;
    }

    public void setStrDefBankFlag(String strDefBankFlag) {
        this.strDefBankFlag = strDefBankFlag;
    }
}

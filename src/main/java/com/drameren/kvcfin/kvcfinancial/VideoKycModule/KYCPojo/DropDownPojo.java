/*
 * Pairs a code with its description; the fields are public, so callers can skip the accessors.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

public class  DropDownPojo{

    public String CODE;
    public String CODE_DESCRIPTION;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCODE_DESCRIPTION() {
        return CODE_DESCRIPTION;
    }

    public void setCODE_DESCRIPTION(String CODE_DESCRIPTION) {
        this.CODE_DESCRIPTION = CODE_DESCRIPTION;
    }
}

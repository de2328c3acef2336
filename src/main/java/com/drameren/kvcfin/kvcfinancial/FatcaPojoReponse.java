/*
 * Plain data holder for a paged result: a status flag, a message, an output string, the page
 * count, the current page and a list of FatcaPojo entries, each reached through a getter and
 * setter that do no checks.
 */
package com.drameren.kvcfin.kvcfinancial;

import java.util.List;

public class FatcaPojoReponse {

    /**
     * No field has an initializer, so the strings and the list start as null and the two page
     * counters start at 0 until their setters run.
     */
    String Flag;
    int NoOfPages;
    String Message;
    String Outputstring;
    int CurrentPage;

    /**
     * getArrayOfResponse returns this same list reference, so changes a caller makes through it
     * are seen by this object.
     */
    List<FatcaPojo> ArrayOfResponse;


    public String getOutputstring() {
        return Outputstring;
    }

    public void setOutputstring(String outputstring) {
        Outputstring = outputstring;
    }

    public int getNoOfPages() {
        return NoOfPages;
    }

    public void setNoOfPages(int NoOfPages) {
        this.NoOfPages = NoOfPages;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int CurrentPage) {
        this.CurrentPage = CurrentPage;
    }

    public List<FatcaPojo> getArrayOfResponse() {
        return ArrayOfResponse;
    }

    public void setArrayOfResponse(List<FatcaPojo> ArrayOfResponse) {
        this.ArrayOfResponse = ArrayOfResponse;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}

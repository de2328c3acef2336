/*
 * Wraps a list of KycPojo records with page counters, a flag and a message. Both int counters
 * default to 0 when they are never set.
 */
package com.drameren.kvcfin.kvcfinancial;

import java.util.List;

public class KycPojoResponse
{

    String Outputstring;
    public String getOutputstring() { return Outputstring;}
    public void setOutputstring(String value) { this.Outputstring = value;}

    int NoOfPages;
    public int getNoOfPages() { return NoOfPages;}
    public void setNoOfPages(int value) { this.NoOfPages = value;}

    int CurrentPage;
    public int getCurrentPage() { return CurrentPage;}
    public void setCurrentPage(int value) { this.CurrentPage = value;}

    /**
     * The list is returned as stored, not copied, and may be null.
     */
    List<KycPojo> ArrayOfResponse;
    public List<KycPojo> getArrayOfResponse() { return ArrayOfResponse;}
    public void setArrayOfResponse(List<KycPojo> value) { this.ArrayOfResponse = value;}

    String Flag;
    public String getFlag() { return Flag;}
    public void setFlag(String value) { this.Flag = value;}

    String Message;
    public String getMessage() { return Message;}
    public void setMessage(String value) { this.Message = value;}
}

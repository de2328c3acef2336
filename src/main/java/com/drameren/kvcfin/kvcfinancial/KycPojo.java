/*
 * Holds one record of string values through plain getters and setters, with no checks; each field
 * stays null until it is set. KycPojoResponse carries a list of these records.
 */
package com.drameren.kvcfin.kvcfinancial;

public class KycPojo
{

    /**
     * Each getter returns the field as stored and each setter replaces it, so callers must handle
     * a null value themselves.
     */
    String AS_FLAG;
    public String getAS_FLAG() { return AS_FLAG;}
    public void setAS_FLAG(String value) { this.AS_FLAG = value;}


    String AS_ARGUMENT1;
    public String getAS_ARGUMENT1() { return AS_ARGUMENT1;}
    public void setAS_ARGUMENT1(String value) { this.AS_ARGUMENT1 = value;}

    String AS_ARGUMENT2;
    public String getAS_ARGUMENT2() { return AS_ARGUMENT2;}
    public void setAS_ARGUMENT2(String value) { this.AS_ARGUMENT2 = value;}

    String AS_ARGUMENT3;
    public String getAS_ARGUMENT3() { return AS_ARGUMENT3;}
    public void setAS_ARGUMENT3(String value) { this.AS_ARGUMENT3 = value;}

    String AS_ARGUMENT4;
    public String getAS_ARGUMENT4() { return AS_ARGUMENT4;}
    public void setAS_ARGUMENT4(String value) { this.AS_ARGUMENT4 = value;}

    String AS_USER_FROM;
    public String getAS_USER_FROM() { return AS_USER_FROM;}
    public void setAS_USER_FROM(String value) { this.AS_USER_FROM = value;}

    String AS_MINFO;
    public String getAS_MINFO() { return AS_MINFO;}
    public void setAS_MINFO(String value) { this.AS_MINFO = value;}

    /**
     * Outputstring has the same name and type as the field in KycPojoResponse, but the two are
     * separate values.
     */
    String Outputstring;
    public String getOutputstring() { return Outputstring;}
    public void setOutputstring(String value) { this.Outputstring = value;}

}

/*
 * Holds one flat record of text values that Gson maps to and from a JSON object, one field per key
 * named in each @SerializedName, grouped by the key prefixes AS_, FH_, JH1_ and JH2_. Nothing here
 * computes, checks or converts anything. When reading, Gson fills each field straight from its
 * matching key, and when writing it emits the field back under the same key. The getters and
 * setters only read or replace a single field. Every field starts as null and stays null when its
 * key is absent, so callers must treat null as not supplied.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so the implicit no-argument one is what Gson uses to create an
 * instance before assigning fields reflectively; keep a no-argument constructor available if
 * others are added.
 */
public class FatcaPojo {


        @SerializedName("AS_FLAG")
        @Expose
        private String aSFLAG;
        @SerializedName("AS_MINFO")
        @Expose
        private String aSMINFO;

        /**
         * The three PAN slots are independent fields; nothing requires them to be filled in order,
         * so FH_PAN2 can hold a value while FH_PAN1 is null.
         */
        @SerializedName("FH_PAN1")
        @Expose
        private String fHPAN1;
        @SerializedName("FH_PAN2")
        @Expose
        private String fHPAN2;
        @SerializedName("FH_PAN3")
        @Expose
        private String fHPAN3;
        /**
         * Kept as String, so the value stays exactly as received, including any leading zeros or
         * separators; a JSON number under this key is read into text by Gson.
         */
        @SerializedName("FH_AADAR_NO")
        @Expose
        private String fHAADARNO;
        @SerializedName("AS_FOLIO_NO")
        @Expose
        private String aSFOLIONO;
        @SerializedName("FH_ADDR_TYPE")
        @Expose
        private String fHADDRTYPE;
        /**
         * The FH key uses OCCU while the JH1 and JH2 keys use OCCUPATION, so any code copying
         * values between groups must use each key exactly as written.
         */
        @SerializedName("FH_OCCU")
        @Expose
        private String fHOCCU;
        @SerializedName("FH_PLC_BIRTH")
        @Expose
        private String fHPLCBIRTH;
        @SerializedName("FH_CTRY_BIRTH")
        @Expose
        private String fHCTRYBIRTH;
        /**
         * Each numbered key here is its own field; nothing in this class keeps slots 1 to 3
         * consistent with each other, or with the matching TAX_PAYERID_NO and IDENT_TYPE slots.
         */
        @SerializedName("FH_CTRY_TAXRES1")
        @Expose
        private String fHCTRYTAXRES1;
        @SerializedName("FH_CTRY_TAXRES2")
        @Expose
        private String fHCTRYTAXRES2;
        @SerializedName("FH_CTRY_TAXRES3")
        @Expose
        private String fHCTRYTAXRES3;
        @SerializedName("FH_TAX_PAYERID_NO1")
        @Expose
        private String fHTAXPAYERIDNO1;
        @SerializedName("FH_TAX_PAYERID_NO2")
        @Expose
        private String fHTAXPAYERIDNO2;
        @SerializedName("FH_TAX_PAYERID_NO3")
        @Expose
        private String fHTAXPAYERIDNO3;
        /**
         * Held as text rather than boolean, so a JSON true or false arriving under this key is
         * read by Gson as the string "true" or "false".
         */
        @SerializedName("FH_PEP")
        @Expose
        private String fHPEP;
        /**
         * Net worth and its date are plain text with no number or date parsing, so their format is
         * whatever the JSON carries, and the two are set and read independently.
         */
        @SerializedName("FH_NET_WORTH")
        @Expose
        private String fHNETWORTH;
        @SerializedName("FH_NET_WORTH_DATE")
        @Expose
        private String fHNETWORTHDATE;
        @SerializedName("FH_IDENT_TYPE1")
        @Expose
        private String fHIDENTTYPE1;
        @SerializedName("FH_IDENT_TYPE2")
        @Expose
        private String fHIDENTTYPE2;
        @SerializedName("FH_IDENT_TYPE3")
        @Expose
        private String fHIDENTTYPE3;
        @SerializedName("FH_ANNUAL_INCOME")
        @Expose
        private String fHANNUALINCOME;
        @SerializedName("FH_OTHER_INFO")
        @Expose
        private String fHOTHERINFO;
        /**
         * The blank line between the annotations and the field has no effect; both annotations
         * still apply to fHSRCOFWLTH.
         */
        @SerializedName("FH_SRC_OF_WLTH")
        @Expose

        private String fHSRCOFWLTH;

        /**
         * The JH1_ keys cover much of the FH_ set but not all of it, and not always under the same
         * names. Tax id numbers use TAX_IDENT_NO rather than TAX_PAYERID_NO, and there are no JH1
         * PAN or IDENT_TYPE keys, so Gson skips such keys in incoming JSON.
         */
        @SerializedName("JH1_NET_WORTH")
        @Expose
        private String jH1NETWORTH;
        @SerializedName("JH1_NET_WORTH_DATE")
        @Expose
        private String jH1NETWORTHDATE;
        @SerializedName("JH1_OCCUPATION")
        @Expose
        private String jH1OCCUPATION;
        @SerializedName("JH1_PEP")
        @Expose
        private String jH1PEP;
        /**
         * Gson matches keys case-sensitively, so this key must arrive as JH1_PLC_Birth with its
         * mixed case; JH1_PLC_BIRTH would be skipped and leave the field null.
         */
        @SerializedName("JH1_PLC_Birth")
        @Expose
        private String jH1PLCBirth;
        @SerializedName("JH1_CTRY_BIRTH")
        @Expose
        private String jH1CTRYBIRTH;
        @SerializedName("JH1_OTHER_INFO")
        @Expose
        private String jH1OTHERINFO;
        @SerializedName("JH1_AADAR_NO")
        @Expose
        private String jH1AADARNO;
        @SerializedName("JH1_ADDR_TYPE")
        @Expose
        private String jH1ADDRTYPE;
        @SerializedName("JH1_CTRY_TAXRES1")
        @Expose
        private String jH1CTRYTAXRES1;
        @SerializedName("JH1_CTRY_TAXRES2")
        @Expose
        private String jH1CTRYTAXRES2;
        @SerializedName("JH1_CTRY_TAXRES3")
        @Expose
        private String jH1CTRYTAXRES3;
        @SerializedName("JH1_TAX_IDENT_NO1")
        @Expose
        private String jH1TAXIDENTNO1;
        @SerializedName("JH1_TAX_IDENT_NO2")
        @Expose
        private String jH1TAXIDENTNO2;
        @SerializedName("JH1_TAX_IDENT_NO3")
        @Expose
        private String jH1TAXIDENTNO3;
        @SerializedName("JH2_NET_WORTH")
        @Expose
        private String jH2NETWORTH;
        @SerializedName("JH2_NET_WORTH_DATE")
        @Expose
        private String jH2NETWORTHDATE;
        @SerializedName("JH2_OCCUPATION")
        @Expose
        private String jH2OCCUPATION;
        @SerializedName("JH2_PEP")
        @Expose
        private String jH2PEP;
        /**
         * This key is spelled JH2_PlCBirth, with no second underscore and a lowercase l, unlike
         * the FH and JH1 forms; Gson reads only this exact spelling.
         */
        @SerializedName("JH2_PlCBirth")
        @Expose
        private String jH2PlCBirth;
        @SerializedName("JH2_CTRY_BIRTH")
        @Expose
        private String jH2CTRYBIRTH;
        @SerializedName("JH2_OTHER_INFO")
        @Expose
        private String jH2OTHERINFO;
        @SerializedName("JH2_AADAR_NO")
        @Expose
        private String jH2AADARNO;
        @SerializedName("JH2_ADDR_TYPE")
        @Expose
        private String jH2ADDRTYPE;
        /**
         * The JH2 tax residence keys are spelled COTRY rather than the CTRY used for FH and JH1,
         * and incoming JSON must use this spelling for the three fields to be filled.
         */
        @SerializedName("JH2_COTRY_TAXRES1")
        @Expose
        private String jH2COTRYTAXRES1;
        @SerializedName("JH2_COTRY_TAXRES2")
        @Expose
        private String jH2COTRYTAXRES2;
        @SerializedName("JH2_COTRY_TAXRES3")
        @Expose
        private String jH2COTRYTAXRES3;
        @SerializedName("JH2_TAX_IDENT_NO1")
        @Expose
        private String jH2TAXIDENTNO1;
        @SerializedName("JH2_TAX_IDENT_NO2")
        @Expose
        private String jH2TAXIDENTNO2;
        @SerializedName("JH2_TAX_IDENT_NO3")
        @Expose
        private String jH2TAXIDENTNO3;
        /**
         * JH2 has three IDENT_TYPE slots while JH1 has none in this class, so the two joint groups
         * cannot be handled by the same key list.
         */
        @SerializedName("JH2_IDENT_TYPE1")
        @Expose
        private String jH2IDENTTYPE1;
        @SerializedName("JH2_IDENT_TYPE2")
        @Expose
        private String jH2IDENTTYPE2;
        @SerializedName("JH2_IDENT_TYPE3")
        @Expose
        private String jH2IDENTTYPE3;

        /**
         * These joint-group keys are declared after the JH2 block. Declaration order can affect
         * the order in which Gson writes keys, but not which key maps to which field.
         */
        @SerializedName("JH1_SRC_OF_WLTH")
        @Expose
        private String jH1SRCOFWLTH;
        @SerializedName("JH2_SRC_OF_WLTH")
        @Expose
        private String jH2SRCOFWLTH;
        @SerializedName("JH1_ANNUAL_INCOME")
        @Expose
        private String jH1ANNUALINCOME;
        @SerializedName("JH2_ANNUAL_INCOME")
        @Expose
        private String jH2ANNUALINCOME;

        /**
         * There is one AS_ key of this kind per holder group (FH, JH1 and JH2), each held as text,
         * and nothing ties it to that group's CTRY_TAXRES fields.
         */
        @SerializedName("AS_FH_COUNTRY_TAXRESIDE_NOTINDIA")
        @Expose
        private String aSFHCOUNTRYTAXRESIDENOTINDIA;


        @SerializedName("AS_JH1_COUNTRY_TAXRESIDE_NOTINDIA")
        @Expose
        private String aSJH1COUNTRYTAXRESIDENOTINDIA;
        @SerializedName("AS_JH2_COUNTRY_TAXRESIDE_NOTINDIA")
        @Expose
        private String aSJH2COUNTRYTAXRESIDENOTINDIA;



    /**
     * Package-private and carrying no Gson annotations. With a default Gson it is still written
     * and read under the key Outputstring, and with excludeFieldsWithoutExposeAnnotation it is
     * left out entirely. Classes in the same package can reach it directly as well as through its
     * accessors.
     */
    String Outputstring;

        /**
         * Each getter returns the stored reference as is, null included, and each setter replaces
         * it without trimming, checking or converting, so an empty string and null stay
         * distinguishable.
         */
        public String getASFLAG() {
            return aSFLAG;
        }

        public void setASFLAG(String aSFLAG) {
            this.aSFLAG = aSFLAG;
        }

        public String getASMINFO() {
            return aSMINFO;
        }

        public void setASMINFO(String aSMINFO) {
            this.aSMINFO = aSMINFO;
        }

        /**
         * Gson reads and writes the fields directly and never calls these accessors, so renaming a
         * getter or setter does not change the JSON; only the field annotations decide the keys.
         */
        public String getFHPAN1() {
            return fHPAN1;
        }

        public void setFHPAN1(String fHPAN1) {
            this.fHPAN1 = fHPAN1;
        }

        public String getFHPAN2() {
            return fHPAN2;
        }

        public void setFHPAN2(String fHPAN2) {
            this.fHPAN2 = fHPAN2;
        }

        public String getFHPAN3() {
            return fHPAN3;
        }

        public void setFHPAN3(String fHPAN3) {
            this.fHPAN3 = fHPAN3;
        }

        public String getFHAADARNO() {
            return fHAADARNO;
        }

        public void setFHAADARNO(String fHAADARNO) {
            this.fHAADARNO = fHAADARNO;
        }

        public String getASFOLIONO() {
            return aSFOLIONO;
        }

        public void setASFOLIONO(String aSFOLIONO) {
            this.aSFOLIONO = aSFOLIONO;
        }

        public String getFHADDRTYPE() {
            return fHADDRTYPE;
        }

        public void setFHADDRTYPE(String fHADDRTYPE) {
            this.fHADDRTYPE = fHADDRTYPE;
        }

        public String getFHOCCU() {
            return fHOCCU;
        }

        public void setFHOCCU(String fHOCCU) {
            this.fHOCCU = fHOCCU;
        }

        public String getFHPLCBIRTH() {
            return fHPLCBIRTH;
        }

        public void setFHPLCBIRTH(String fHPLCBIRTH) {
            this.fHPLCBIRTH = fHPLCBIRTH;
        }

        public String getFHCTRYBIRTH() {
            return fHCTRYBIRTH;
        }

        public void setFHCTRYBIRTH(String fHCTRYBIRTH) {
            this.fHCTRYBIRTH = fHCTRYBIRTH;
        }

        public String getFHCTRYTAXRES1() {
            return fHCTRYTAXRES1;
        }

        public void setFHCTRYTAXRES1(String fHCTRYTAXRES1) {
            this.fHCTRYTAXRES1 = fHCTRYTAXRES1;
        }

        public String getFHCTRYTAXRES2() {
            return fHCTRYTAXRES2;
        }

        public void setFHCTRYTAXRES2(String fHCTRYTAXRES2) {
            this.fHCTRYTAXRES2 = fHCTRYTAXRES2;
        }

        public String getFHCTRYTAXRES3() {
            return fHCTRYTAXRES3;
        }

        public void setFHCTRYTAXRES3(String fHCTRYTAXRES3) {
            this.fHCTRYTAXRES3 = fHCTRYTAXRES3;
        }

        /**
         * The FH accessor names keep the PAYERID wording of the FH keys, while the JH1 and JH2
         * accessors use TAXIDENT, matching their own keys.
         */
        public String getFHTAXPAYERIDNO1() {
            return fHTAXPAYERIDNO1;
        }

        public void setFHTAXPAYERIDNO1(String fHTAXPAYERIDNO1) {
            this.fHTAXPAYERIDNO1 = fHTAXPAYERIDNO1;
        }

        public String getFHTAXPAYERIDNO2() {
            return fHTAXPAYERIDNO2;
        }

        public void setFHTAXPAYERIDNO2(String fHTAXPAYERIDNO2) {
            this.fHTAXPAYERIDNO2 = fHTAXPAYERIDNO2;
        }

        public String getFHTAXPAYERIDNO3() {
            return fHTAXPAYERIDNO3;
        }

        public void setFHTAXPAYERIDNO3(String fHTAXPAYERIDNO3) {
            this.fHTAXPAYERIDNO3 = fHTAXPAYERIDNO3;
        }

        public String getFHPEP() {
            return fHPEP;
        }

        public void setFHPEP(String fHPEP) {
            this.fHPEP = fHPEP;
        }

        public String getFHNETWORTH() {
            return fHNETWORTH;
        }

        public void setFHNETWORTH(String fHNETWORTH) {
            this.fHNETWORTH = fHNETWORTH;
        }

        public String getFHNETWORTHDATE() {
            return fHNETWORTHDATE;
        }

        /**
         * Setting the net worth without the date, or the reverse, is allowed; the two fields are
         * never kept in step here.
         */
        public void setFHNETWORTHDATE(String fHNETWORTHDATE) {
            this.fHNETWORTHDATE = fHNETWORTHDATE;
        }

        public String getFHIDENTTYPE1() {
            return fHIDENTTYPE1;
        }

        public void setFHIDENTTYPE1(String fHIDENTTYPE1) {
            this.fHIDENTTYPE1 = fHIDENTTYPE1;
        }

        public String getFHIDENTTYPE2() {
            return fHIDENTTYPE2;
        }

        public void setFHIDENTTYPE2(String fHIDENTTYPE2) {
            this.fHIDENTTYPE2 = fHIDENTTYPE2;
        }

        public String getFHIDENTTYPE3() {
            return fHIDENTTYPE3;
        }

        public void setFHIDENTTYPE3(String fHIDENTTYPE3) {
            this.fHIDENTTYPE3 = fHIDENTTYPE3;
        }

        public String getFHANNUALINCOME() {
            return fHANNUALINCOME;
        }

        public void setFHANNUALINCOME(String fHANNUALINCOME) {
            this.fHANNUALINCOME = fHANNUALINCOME;
        }

        public String getFHOTHERINFO() {
            return fHOTHERINFO;
        }

        public void setFHOTHERINFO(String fHOTHERINFO) {
            this.fHOTHERINFO = fHOTHERINFO;
        }

        public String getFHSRCOFWLTH() {
            return fHSRCOFWLTH;
        }

        public void setFHSRCOFWLTH(String fHSRCOFWLTH) {
            this.fHSRCOFWLTH = fHSRCOFWLTH;
        }

        public String getJH1NETWORTH() {
            return jH1NETWORTH;
        }

        public void setJH1NETWORTH(String jH1NETWORTH) {
            this.jH1NETWORTH = jH1NETWORTH;
        }

        public String getJH1NETWORTHDATE() {
            return jH1NETWORTHDATE;
        }

        public void setJH1NETWORTHDATE(String jH1NETWORTHDATE) {
            this.jH1NETWORTHDATE = jH1NETWORTHDATE;
        }

        public String getJH1OCCUPATION() {
            return jH1OCCUPATION;
        }

        public void setJH1OCCUPATION(String jH1OCCUPATION) {
            this.jH1OCCUPATION = jH1OCCUPATION;
        }

        public String getJH1PEP() {
            return jH1PEP;
        }

        public void setJH1PEP(String jH1PEP) {
            this.jH1PEP = jH1PEP;
        }

        /**
         * The accessor names follow the field's mixed case, so callers use getJH1PLCBirth and
         * setJH1PLCBirth, not an all-caps form.
         */
        public String getJH1PLCBirth() {
            return jH1PLCBirth;
        }

        public void setJH1PLCBirth(String jH1PLCBirth) {
            this.jH1PLCBirth = jH1PLCBirth;
        }

        public String getJH1CTRYBIRTH() {
            return jH1CTRYBIRTH;
        }

        public void setJH1CTRYBIRTH(String jH1CTRYBIRTH) {
            this.jH1CTRYBIRTH = jH1CTRYBIRTH;
        }

        public String getJH1OTHERINFO() {
            return jH1OTHERINFO;
        }

        public void setJH1OTHERINFO(String jH1OTHERINFO) {
            this.jH1OTHERINFO = jH1OTHERINFO;
        }

        public String getJH1AADARNO() {
            return jH1AADARNO;
        }

        public void setJH1AADARNO(String jH1AADARNO) {
            this.jH1AADARNO = jH1AADARNO;
        }

        public String getJH1ADDRTYPE() {
            return jH1ADDRTYPE;
        }

        public void setJH1ADDRTYPE(String jH1ADDRTYPE) {
            this.jH1ADDRTYPE = jH1ADDRTYPE;
        }

        public String getJH1CTRYTAXRES1() {
            return jH1CTRYTAXRES1;
        }

        public void setJH1CTRYTAXRES1(String jH1CTRYTAXRES1) {
            this.jH1CTRYTAXRES1 = jH1CTRYTAXRES1;
        }

        public String getJH1CTRYTAXRES2() {
            return jH1CTRYTAXRES2;
        }

        public void setJH1CTRYTAXRES2(String jH1CTRYTAXRES2) {
            this.jH1CTRYTAXRES2 = jH1CTRYTAXRES2;
        }

        public String getJH1CTRYTAXRES3() {
            return jH1CTRYTAXRES3;
        }

        public void setJH1CTRYTAXRES3(String jH1CTRYTAXRES3) {
            this.jH1CTRYTAXRES3 = jH1CTRYTAXRES3;
        }

        public String getJH1TAXIDENTNO1() {
            return jH1TAXIDENTNO1;
        }

        public void setJH1TAXIDENTNO1(String jH1TAXIDENTNO1) {
            this.jH1TAXIDENTNO1 = jH1TAXIDENTNO1;
        }

        public String getJH1TAXIDENTNO2() {
            return jH1TAXIDENTNO2;
        }

        public void setJH1TAXIDENTNO2(String jH1TAXIDENTNO2) {
            this.jH1TAXIDENTNO2 = jH1TAXIDENTNO2;
        }

        public String getJH1TAXIDENTNO3() {
            return jH1TAXIDENTNO3;
        }

        public void setJH1TAXIDENTNO3(String jH1TAXIDENTNO3) {
            this.jH1TAXIDENTNO3 = jH1TAXIDENTNO3;
        }

        public String getJH2NETWORTH() {
            return jH2NETWORTH;
        }

        public void setJH2NETWORTH(String jH2NETWORTH) {
            this.jH2NETWORTH = jH2NETWORTH;
        }

        public String getJH2NETWORTHDATE() {
            return jH2NETWORTHDATE;
        }

        public void setJH2NETWORTHDATE(String jH2NETWORTHDATE) {
            this.jH2NETWORTHDATE = jH2NETWORTHDATE;
        }

        public String getJH2OCCUPATION() {
            return jH2OCCUPATION;
        }

        public void setJH2OCCUPATION(String jH2OCCUPATION) {
            this.jH2OCCUPATION = jH2OCCUPATION;
        }

        public String getJH2PEP() {
            return jH2PEP;
        }

        public void setJH2PEP(String jH2PEP) {
            this.jH2PEP = jH2PEP;
        }

        /**
         * The lowercase l in PlC appears in both the accessor name and the field name, so a lookup
         * by the FH or JH1 naming pattern will not find it.
         */
        public String getJH2PlCBirth() {
            return jH2PlCBirth;
        }

        public void setJH2PlCBirth(String jH2PlCBirth) {
            this.jH2PlCBirth = jH2PlCBirth;
        }

        public String getJH2CTRYBIRTH() {
            return jH2CTRYBIRTH;
        }

        public void setJH2CTRYBIRTH(String jH2CTRYBIRTH) {
            this.jH2CTRYBIRTH = jH2CTRYBIRTH;
        }

        public String getJH2OTHERINFO() {
            return jH2OTHERINFO;
        }

        public void setJH2OTHERINFO(String jH2OTHERINFO) {
            this.jH2OTHERINFO = jH2OTHERINFO;
        }

        public String getJH2AADARNO() {
            return jH2AADARNO;
        }

        public void setJH2AADARNO(String jH2AADARNO) {
            this.jH2AADARNO = jH2AADARNO;
        }

        public String getJH2ADDRTYPE() {
            return jH2ADDRTYPE;
        }

        public void setJH2ADDRTYPE(String jH2ADDRTYPE) {
            this.jH2ADDRTYPE = jH2ADDRTYPE;
        }

        /**
         * Callers reaching for a CTRY-style name, as used for FH and JH1, must use the COTRY
         * spelling for these three JH2 accessor pairs.
         */
        public String getJH2COTRYTAXRES1() {
            return jH2COTRYTAXRES1;
        }

        public void setJH2COTRYTAXRES1(String jH2COTRYTAXRES1) {
            this.jH2COTRYTAXRES1 = jH2COTRYTAXRES1;
        }

        public String getJH2COTRYTAXRES2() {
            return jH2COTRYTAXRES2;
        }

        public void setJH2COTRYTAXRES2(String jH2COTRYTAXRES2) {
            this.jH2COTRYTAXRES2 = jH2COTRYTAXRES2;
        }

        public String getJH2COTRYTAXRES3() {
            return jH2COTRYTAXRES3;
        }

        public void setJH2COTRYTAXRES3(String jH2COTRYTAXRES3) {
            this.jH2COTRYTAXRES3 = jH2COTRYTAXRES3;
        }

        public String getJH2TAXIDENTNO1() {
            return jH2TAXIDENTNO1;
        }

        public void setJH2TAXIDENTNO1(String jH2TAXIDENTNO1) {
            this.jH2TAXIDENTNO1 = jH2TAXIDENTNO1;
        }

        public String getJH2TAXIDENTNO2() {
            return jH2TAXIDENTNO2;
        }

        public void setJH2TAXIDENTNO2(String jH2TAXIDENTNO2) {
            this.jH2TAXIDENTNO2 = jH2TAXIDENTNO2;
        }

        public String getJH2TAXIDENTNO3() {
            return jH2TAXIDENTNO3;
        }

        public void setJH2TAXIDENTNO3(String jH2TAXIDENTNO3) {
            this.jH2TAXIDENTNO3 = jH2TAXIDENTNO3;
        }

        public String getJH2IDENTTYPE1() {
            return jH2IDENTTYPE1;
        }

        public void setJH2IDENTTYPE1(String jH2IDENTTYPE1) {
            this.jH2IDENTTYPE1 = jH2IDENTTYPE1;
        }

        public String getJH2IDENTTYPE2() {
            return jH2IDENTTYPE2;
        }

        public void setJH2IDENTTYPE2(String jH2IDENTTYPE2) {
            this.jH2IDENTTYPE2 = jH2IDENTTYPE2;
        }

        public String getJH2IDENTTYPE3() {
            return jH2IDENTTYPE3;
        }

        public void setJH2IDENTTYPE3(String jH2IDENTTYPE3) {
            this.jH2IDENTTYPE3 = jH2IDENTTYPE3;
        }

        public String getJH1SRCOFWLTH() {
            return jH1SRCOFWLTH;
        }

        public void setJH1SRCOFWLTH(String jH1SRCOFWLTH) {
            this.jH1SRCOFWLTH = jH1SRCOFWLTH;
        }

        public String getJH2SRCOFWLTH() {
            return jH2SRCOFWLTH;
        }

        public void setJH2SRCOFWLTH(String jH2SRCOFWLTH) {
            this.jH2SRCOFWLTH = jH2SRCOFWLTH;
        }

        public String getJH1ANNUALINCOME() {
            return jH1ANNUALINCOME;
        }

        public void setJH1ANNUALINCOME(String jH1ANNUALINCOME) {
            this.jH1ANNUALINCOME = jH1ANNUALINCOME;
        }

        public String getJH2ANNUALINCOME() {
            return jH2ANNUALINCOME;
        }

        public void setJH2ANNUALINCOME(String jH2ANNUALINCOME) {
            this.jH2ANNUALINCOME = jH2ANNUALINCOME;
        }

        public String getASFHCOUNTRYTAXRESIDENOTINDIA() {
            return aSFHCOUNTRYTAXRESIDENOTINDIA;
        }

        /**
         * Passing null clears the value. A default Gson then leaves this key out when writing,
         * because null fields are skipped unless serializeNulls is enabled.
         */
        public void setASFHCOUNTRYTAXRESIDENOTINDIA(String aSFHCOUNTRYTAXRESIDENOTINDIA) {
            this.aSFHCOUNTRYTAXRESIDENOTINDIA = aSFHCOUNTRYTAXRESIDENOTINDIA;
        }

        public String getASJH1COUNTRYTAXRESIDENOTINDIA() {
            return aSJH1COUNTRYTAXRESIDENOTINDIA;
        }

        public void setASJH1COUNTRYTAXRESIDENOTINDIA(String aSJH1COUNTRYTAXRESIDENOTINDIA) {
            this.aSJH1COUNTRYTAXRESIDENOTINDIA = aSJH1COUNTRYTAXRESIDENOTINDIA;
        }

        public String getASJH2COUNTRYTAXRESIDENOTINDIA() {
            return aSJH2COUNTRYTAXRESIDENOTINDIA;
        }

        public void setASJH2COUNTRYTAXRESIDENOTINDIA(String aSJH2COUNTRYTAXRESIDENOTINDIA) {
            this.aSJH2COUNTRYTAXRESIDENOTINDIA = aSJH2COUNTRYTAXRESIDENOTINDIA;
        }

    /**
     * Nothing in this class fills this field from the other fields, so it is null until
     * setOutputstring is called or a JSON key named Outputstring supplies it.
     */
    public String getOutputstring() {
        return Outputstring;
    }

    /**
     * The parameter is lower-cased and so does not shadow the capitalised field, which is why the
     * assignment works without a this. prefix.
     */
    public void setOutputstring(String outputstring) {
        Outputstring = outputstring;
    }
}

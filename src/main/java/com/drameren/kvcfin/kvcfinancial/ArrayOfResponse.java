/*
 * Maps one JSON record onto plain fields through Gson, where each @SerializedName string is the
 * exact, case-sensitive key a field is filled from and written back to. One type covers many
 * payload shapes, so a single record fills only the keys it carries: scalar fields whose key is
 * absent stay null, and the two lists keep their empty starting value. Most values are declared
 * String, so numbers, dates and flags arrive as text for callers to parse. The four Object fields
 * and the single Integer field instead hold whatever Java type Gson builds from the JSON token.
 * Callers then read and change the parsed values through getter and setter pairs, which add no
 * conversion or copying of their own.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and Gson calls it when
 * parsing, which is why the list initializers take effect. If a constructor with parameters were
 * added and no no-argument one kept, Gson would allocate the object without running initializers,
 * and the lists would be null whenever their keys are missing.
 */
public class ArrayOfResponse {

    @SerializedName("InvName")
    @Expose
    private String invName;
    /**
     * Gson refuses to build an adapter when two fields declare the same serialized name and throws
     * IllegalArgumentException. Renaming this key to "InvName" would therefore break parsing of
     * the whole type rather than merge the two fields.
     */
    @SerializedName("Inv_Name")
    @Expose
    private String invNameAlt;
    /**
     * "AMC" is one of three similar keys kept apart here, the others being "AMCCODE" and
     * "AmcCode". Each has its own field and getter, and none falls back to another when absent.
     */
    @SerializedName("AMC")
    @Expose
    private String amc;
    /**
     * Key matching is case-sensitive. "AMCCODE" fills amcCodeId, read through getAMCCODE, while
     * "AmcCode" fills amcCode, read through getAmcCode. A payload sending {"AmcCode":"X"} leaves
     * getAMCCODE returning null.
     */
    @SerializedName("AMCCODE")
    @Expose
    private String amcCodeId;
    @SerializedName("ARNNO")
    @Expose
    private String arnNo;
    @SerializedName("ASSET_CODE")
    @Expose
    private String assetCode;
    @SerializedName("ASSET_TYPE")
    @Expose
    private String assetType;
    /**
     * Independent of "ASSET_TYPE": Gson sets whichever of the two keys is present and leaves the
     * other null, so neither getter can be assumed to mirror the other.
     */
    @SerializedName("ASSET_TYPE1")
    @Expose
    private String assetType1;
    /**
     * Declared String, but Gson's String adapter also takes a bare JSON number or boolean and
     * keeps its text, so 12.5 arrives as "12.5" and true as "true". Double.parseDouble then
     * recovers 12.5, but if the key was missing it receives null and throws NullPointerException.
     */
    @SerializedName("AbsReturn")
    @Expose
    private String absReturn;
    @SerializedName("AdditionalAmount")
    @Expose
    private String additionalAmount;
    @SerializedName("AmcCode")
    @Expose
    private String amcCode;
    /**
     * Kept as text, so Gson applies no rounding: a quoted value "1000.50" is stored exactly as
     * sent, trailing zero included. Any arithmetic or formatting is left to the caller.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("AnnualContribution")
    @Expose
    private String annualContribution;
    @SerializedName("BalanceUnit")
    @Expose
    private String balanceUnit;
    @SerializedName("BankId")
    @Expose
    private String bankId;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("CAGR")
    @Expose
    private String cagr;
    @SerializedName("CLASSCODE")
    @Expose
    private String classCode;
    @SerializedName("Cease_Date")
    @Expose
    private String ceaseDate;
    @SerializedName("ClientBasicInfoId")
    @Expose
    private String clientBasicInfoId;
    /**
     * A single String even though the key is plural. A JSON array under "ClientBasicInfoIds" is
     * rejected by Gson's String adapter with a JsonSyntaxException, so the value has to arrive as
     * one scalar.
     */
    @SerializedName("ClientBasicInfoIds")
    @Expose
    private String clientBasicInfoIds;
    /**
     * These flags are text, not Boolean: a JSON true is stored as "true". Tests must compare
     * strings, and putting the literal on the left, as in
     * "true".equalsIgnoreCase(getClientCanREDEEM()), returns false rather than throwing when the
     * key was absent.
     */
    @SerializedName("ClientCanREDEEM")
    @Expose
    private String clientCanREDEEM;
    @SerializedName("ClientCanSWITCH")
    @Expose
    private String clientCanSWITCH;
    @SerializedName("ClientGroupId")
    @Expose
    private String clientGroupId;
    @SerializedName("ClientId")
    @Expose
    private String clientId;
    @SerializedName("ClientName")
    @Expose
    private String clientName;
    /**
     * A lowercase key distinct from "ClientBasicInfoId" above. Gson does not fold case, so one
     * payload may fill this field while the other stays null, and getClientbasicinfoid reads only
     * this one.
     */
    @SerializedName("clientbasicinfoid")
    @Expose
    private String clientbasicinfoid;
    @SerializedName("ClosingBalance")
    @Expose
    private String closingBalance;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    /**
     * "Compname" is a separate key from "CompanyName"; getCompname and getCompanyName each return
     * only their own key's value.
     */
    @SerializedName("Compname")
    @Expose
    private String compname;
    @SerializedName("CurrentAmount")
    @Expose
    private String currentAmount;
    @SerializedName("CurrentBalance")
    @Expose
    private String currentBalance;
    /**
     * "CurrentAmount", "CurrentBalance" and "CurrentValue" land in three separate fields. Nothing
     * here derives one from another, so each is null unless its own key was sent.
     */
    @SerializedName("CurrentValue")
    @Expose
    private String currentValue;
    @SerializedName("Days")
    @Expose
    private String days;
    @SerializedName("DefaultOpt")
    @Expose
    private String defaultOpt;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Dividend")
    @Expose
    private String dividend;
    @SerializedName("DividendOptionFlag")
    @Expose
    private String dividendOptionFlag;
    @SerializedName("DividendPaid")
    @Expose
    private String dividendPaid;
    @SerializedName("DocPath")
    @Expose
    private String docPath;
    @SerializedName("DocumentId")
    @Expose
    private String documentId;
    @SerializedName("DocumentName")
    @Expose
    private String documentName;
    @SerializedName("DocumentType")
    @Expose
    private String documentType;
    /**
     * Typed Object, so Gson picks the Java type from the JSON token. A string gives String, a
     * number gives Double, true or false gives Boolean, an object gives a LinkedTreeMap, an array
     * gives an ArrayList, and null leaves the field null. Callers must check the type with
     * instanceof before casting.
     */
    @SerializedName("EUIN")
    @Expose
    private Object euin;
    /**
     * Lowercase key. Gson skips keys with no matching field, so a payload spelling it "EmployeeId"
     * would be ignored and this field would stay null.
     */
    @SerializedName("employeeid")
    @Expose
    private String employeeid;
    @SerializedName("EndDate")
    @Expose
    private String endDate;
    @SerializedName("FinancialYear")
    @Expose
    private String financialYear;
    @SerializedName("FiveYearReturn")
    @Expose
    private String fiveYearReturn;
    @SerializedName("FlagPIN")
    @Expose
    private String flagPIN;
    @SerializedName("FolioNo")
    @Expose
    private String folioNo;
    /**
     * "FolioNumber" and "FolioNo" are two keys with two fields. getFolioNo and getFolioNumber read
     * them separately, and neither falls back to the other.
     */
    @SerializedName("FolioNumber")
    @Expose
    private String folioNumber;
    @SerializedName("Frequency")
    @Expose
    private String frequency;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("FundType")
    @Expose
    private String fundType;
    @SerializedName("GICompanyName")
    @Expose
    private String giCompanyName;
    @SerializedName("Gain")
    @Expose
    private String gain;
    /**
     * "HOLDPERCENTAGE", "HoldingPerc" and "PercHold" each fill their own field. A value such as
     * "12.34" stays text, so sums or sorting need a numeric parse first; compared as text, "9.5"
     * sorts after "12.34" because '9' is greater than '1'.
     */
    @SerializedName("HOLDPERCENTAGE")
    @Expose
    private String holdPercentage;
    /**
     * Object-typed like "EUIN". Under Gson's default number handling, a JSON number 3 comes back
     * as Double 3.0, so a cast to Integer throws ClassCastException. Check with instanceof Number
     * and then call intValue().
     */
    @SerializedName("hierarchylevel")
    @Expose
    private Object hierarchylevel;
    @SerializedName("HoldingPerc")
    @Expose
    private String holdingPerc;
    /**
     * A JSON true here becomes Boolean.TRUE, but a quoted "true" becomes the String "true". The
     * same key can therefore yield two Java types depending on how the payload writes it.
     */
    @SerializedName("isregistered")
    @Expose
    private Object isregistered;
    @SerializedName("LIType")
    @Expose
    private String liType;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("LoginType")
    @Expose
    private String loginType;

    @SerializedName("MININVT")
    @Expose
    private String minInvt;
    @SerializedName("MaturityAmount")
    @Expose
    private String maturityAmount;
    @SerializedName("MaturityDate")
    @Expose
    private String maturityDate;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("MonthlyInvestment")
    @Expose
    private String monthlyInvestment;
    @SerializedName("MutualFund")
    @Expose
    private String mutualFund;
    @SerializedName("MutualFundType")
    @Expose
    private String mutualFundType;
    @SerializedName("NAV")
    @Expose
    private String nav;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Version values are text, and String.compareTo orders characters, not numbers, so "10" sorts
     * before "9". Ordering them numerically needs a parse of each part first.
     */
    @SerializedName("NewVersion")
    @Expose
    private String newVersion;
    @SerializedName("NotinalGainLoss")
    @Expose
    private String notinalGainLoss;
    @SerializedName("OPTICodeP")
    @Expose
    private String optiCodeP;
    @SerializedName("OneYearReturn")
    @Expose
    private String oneYearReturn;
    @SerializedName("PIN")
    @Expose
    private String pin;
    /**
     * Another Object field, so the same Gson type rules as "EUIN" apply; getParentARNUserId hands
     * back the raw value without conversion.
     */
    @SerializedName("ParentARNUserId")
    @Expose
    private Object parentARNUserId;
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("PercHold")
    @Expose
    private String percHold;
    @SerializedName("PolicyEndDate")
    @Expose
    private String policyEndDate;
    @SerializedName("PolicyName")
    @Expose
    private String policyName;
    @SerializedName("PremiumAmount")
    @Expose
    private String premiumAmount;
    @SerializedName("PremiumAmount_Total")
    @Expose
    private String premiumAmountTotal;
    @SerializedName("PremiumEndDate")
    @Expose
    private String premiumEndDate;
    @SerializedName("PreviousVersion")
    @Expose
    private String previousVersion;
    @SerializedName("PurPrice")
    @Expose
    private String purPrice;
    @SerializedName("PurchaseAmount")
    @Expose
    private String purchaseAmount;
    @SerializedName("PurchaseUnits")
    @Expose
    private String purchaseUnits;
    /**
     * The only Integer field. An absent key or JSON null leaves it null, so unboxing into an int
     * throws NullPointerException. A JSON 4 or a quoted "4" both give 4, while a fractional value
     * such as 4.5 makes Gson throw JsonSyntaxException and aborts the fromJson call.
     */
    @SerializedName("RelationshipId")
    @Expose
    private Integer relationshipId;
    @SerializedName("RentalIncome")
    @Expose
    private String rentalIncome;
    @SerializedName("ReturnAmount")
    @Expose
    private String returnAmount;
    /**
     * Upper-case "SCHEMECODE" is distinct from the "SchemeCode" key further down. getSCHEMECODE
     * reads this field and getSchemeCode reads the other, so switching getters silently changes
     * which key is consulted.
     */
    @SerializedName("SCHEMECODE")
    @Expose
    private String schemeCodeUpper;
    @SerializedName("SIP")
    @Expose
    private String sip;
    /**
     * One String for the whole key, so several dates can only arrive packed into a single scalar
     * value; a JSON array under this key fails parsing.
     */
    @SerializedName("SIPDATES")
    @Expose
    private String sipDates;

    /**
     * The SIP limits are held as text. Checking an entered amount or count against them means
     * parsing first, and a missing key yields null rather than zero.
     */
    @SerializedName("SIPMININSTALNO")
    @Expose
    private String sipMinInstalNo;
    @SerializedName("SIPMINIMUMGAP")
    @Expose
    private String sipMinimumGap;
    @SerializedName("SIPMAXIMUMGAP")
    @Expose
    private String sipMaximumGap;

    @SerializedName("URLName")
    @Expose
    private String urlName;
    @SerializedName("URLPath")
    @Expose
    private String urlPath;

    /**
     * The key "URL_ONE" keeps an underscore that the Java name drops, and the mapping lives only
     * in this annotation. Renaming the field leaves the JSON key unchanged, while editing the
     * annotation string changes which key is read.
     */
    @SerializedName("URL_ONE")
    @Expose
    private String urlOne;

    @SerializedName("SIPRegDate")
    @Expose
    private String sipRegDate;

    @SerializedName("SchemeName")
    @Expose
    private String schemeName;

    @SerializedName("StockName")
    @Expose
    private String stockName;

    @SerializedName("SumAssured")
    @Expose
    private String sumAssured;

    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;
    @SerializedName("XIRR")
    @Expose
    private String xirr;
    @SerializedName("Units")
    @Expose
    private String units;
    @SerializedName("SIPMININVEST")
    @Expose
    private String sipMinInvest;
    @SerializedName("ThreeYearReturn")
    @Expose
    private String threeYearReturn;

    /**
     * Starts as an empty ArrayList because the initializer runs in the no-argument constructor
     * Gson calls. If "ManagerInfo" is absent the list stays empty, but an explicit JSON null
     * replaces it with null, so callers iterating it should still guard against null.
     */
    @SerializedName("ManagerInfo")
    @Expose
    private List<ManagerInfo> managerInfo = new ArrayList<ManagerInfo>();

    /**
     * Follows the same initializer rule: a missing key leaves the empty list, JSON null sets null,
     * and a JSON array replaces this list with a new one built by Gson.
     */
    @SerializedName("SchemeObjective")
    @Expose
    private List<SchemeObjective> schemeObjective = new ArrayList<SchemeObjective>();

    @SerializedName("y")
    @Expose
    private String y;

    /**
     * The seven numbered keys and "SIPDAYSALL" map to one field each rather than to a list. A
     * payload carrying a "SIPDAYS8" key would be skipped by Gson until a matching field and
     * accessors exist.
     */
    @SerializedName("SIPDAYS1")
    @Expose
    private String sipDays1;
    @SerializedName("SIPDAYS2")
    @Expose
    private String sipDays2;
    @SerializedName("SIPDAYS3")
    @Expose
    private String sipDays3;
    @SerializedName("SIPDAYS4")
    @Expose
    private String sipDays4;
    @SerializedName("SIPDAYS5")
    @Expose
    private String sipDays5;
    @SerializedName("SIPDAYS6")
    @Expose
    private String sipDays6;
    @SerializedName("SIPDAYS7")
    @Expose
    private String sipDays7;
    @SerializedName("SIPDAYSALL")
    @Expose
    private String sipDaysAll;
    /**
     * The key is spelled "SIPtransactionId" with a lowercase t. A payload spelling it
     * "SIPTransactionId" would not match, and the field would stay null.
     */
    @SerializedName("SIPtransactionId")
    @Expose
    private String sipTransactionId;

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("StartDate")
    @Expose
    private String startDate;

    @SerializedName("SectorName")
    @Expose
    private String sectorName;

    /**
     * "Trade_Date" fills tradeDate, which getTradeDate returns, while the underscore-free
     * "TradeDate" key below fills tradeDateAlt, which getTrade_Date returns. The getter names and
     * the keys they read therefore cross over.
     */
    @SerializedName("Trade_Date")
    @Expose
    private String tradeDate;

    @SerializedName("TransactionNature")
    @Expose
    private String transactionNature;

    @SerializedName("To_Date")
    @Expose
    private String toDate;

    @SerializedName("TransactionType")
    @Expose
    private String transactionType;

    @SerializedName("TradeDate")
    @Expose
    private String tradeDateAlt;
    /**
     * Lowercase keys such as "username", "usertype" and "smssendername" sit alongside mixed- and
     * upper-case keys in the same type, and each matches only its exact spelling.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("usertype")
    @Expose
    private String usertype;
    @SerializedName("UccCode")
    @Expose
    private String uccCode;
    @SerializedName("smssendername")
    @Expose
    private String smssendername;

    /**
     * Accessors read and write only their backing field, with no trimming, parsing or defaulting.
     * A getter returns null whenever Gson never saw the matching key.
     */
    public String getPreviousVersion() {
        return previousVersion;
    }

    /**
     * Setting null clears the value. Gson's default toJson then leaves the key out entirely rather
     * than writing "PreviousVersion":null, unless the Gson instance was built with serializeNulls.
     */
    public void setPreviousVersion(String previousVersion) {
        this.previousVersion = previousVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }


    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }


    /**
     * Returns the boxed Integer as stored, possibly null. Comparing two such values with ==
     * compares references, which fails outside the small cached range: two boxed 200s are usually
     * not ==. Use equals, or intValue after a null check.
     */
    public Integer getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(Integer relationshipId) {
        this.relationshipId = relationshipId;
    }

    /**
     * Returns the "SIPMININSTALNO" key's value as text exactly as sent.
     */
    public String getsIPMININSTALNO() {
        return sipMinInstalNo;
    }

    public void setsIPMININSTALNO(String sipMinInstalNo) {
        this.sipMinInstalNo = sipMinInstalNo;
    }

    public String getSIPMINIMUMGAP() {
        return sipMinimumGap;
    }

    public void setSIPMINIMUMGAP(String sipMinimumGap) {
        this.sipMinimumGap = sipMinimumGap;
    }

    public String getSIPMAXIMUMGAP() {
        return sipMaximumGap;
    }

    public void setSIPMAXIMUMGAP(String sipMaximumGap) {
        this.sipMaximumGap = sipMaximumGap;
    }

    public String getURLName() {
        return urlName;
    }

    public void setURLName(String urlName) {
        this.urlName = urlName;
    }

    public String getURLPath() {
        return urlPath;
    }

    public void setURLPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }



    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Returns the "URL_ONE" value unchanged; no URL validation or encoding happens here.
     */
    public String getURLONE() {
        return urlOne;
    }

    public void setURLONE(String urlOne) {
        this.urlOne = urlOne;
    }




    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Returns the "PIN" key's text as sent. Keeping it a String preserves leading zeros that a
     * numeric parse would drop; "0042" would become 42.
     */
    public String getPIN() {
        return pin;
    }

    public void setPIN(String pin) {
        this.pin = pin;
    }

    public String getFlagPIN() {
        return flagPIN;
    }

    public void setFlagPIN(String flagPIN) {
        this.flagPIN = flagPIN;
    }




    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getAnnualContribution() {
        return annualContribution;
    }

    public void setAnnualContribution(String annualContribution) {
        this.annualContribution = annualContribution;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public String getMaturityAmount() {
        return maturityAmount;
    }

    public void setMaturityAmount(String maturityAmount) {
        this.maturityAmount = maturityAmount;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getPurchaseUnits() {
        return purchaseUnits;
    }

    public void setPurchaseUnits(String purchaseUnits) {
        this.purchaseUnits = purchaseUnits;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getNotinalGainLoss() {
        return notinalGainLoss;
    }

    public void setNotinalGainLoss(String notinalGainLoss) {
        this.notinalGainLoss = notinalGainLoss;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getMonthlyInvestment() {
        return monthlyInvestment;
    }

    public void setMonthlyInvestment(String monthlyInvestment) {
        this.monthlyInvestment = monthlyInvestment;
    }

    public String getGICompanyName() {
        return giCompanyName;
    }

    public void setGICompanyName(String giCompanyName) {
        this.giCompanyName = giCompanyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getSumAssured() {
        return sumAssured;
    }

    public void setSumAssured(String sumAssured) {
        this.sumAssured = sumAssured;
    }

    public String getPolicyEndDate() {
        return policyEndDate;
    }

    public void setPolicyEndDate(String policyEndDate) {
        this.policyEndDate = policyEndDate;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public String getLIType() {
        return liType;
    }

    public void setLIType(String liType) {
        this.liType = liType;
    }

    public String getPremiumEndDate() {
        return premiumEndDate;
    }

    public void setPremiumEndDate(String premiumEndDate) {
        this.premiumEndDate = premiumEndDate;
    }

    public String getPremiumAmountTotal() {
        return premiumAmountTotal;
    }

    public void setPremiumAmountTotal(String premiumAmountTotal) {
        this.premiumAmountTotal = premiumAmountTotal;
    }

    public String getRentalIncome() {
        return rentalIncome;
    }

    public void setRentalIncome(String rentalIncome) {
        this.rentalIncome = rentalIncome;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getMutualFundType() {
        return mutualFundType;
    }

    public void setMutualFundType(String mutualFundType) {
        this.mutualFundType = mutualFundType;
    }

    public String getNAV() {
        return nav;
    }

    public void setNAV(String nav) {
        this.nav = nav;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDividend() {
        return dividend;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public String getDividendPaid() {
        return dividendPaid;
    }

    public void setDividendPaid(String dividendPaid) {
        this.dividendPaid = dividendPaid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCAGR() {
        return cagr;
    }

    public void setCAGR(String cagr) {
        this.cagr = cagr;
    }

    public String getAbsReturn() {
        return absReturn;
    }

    public void setAbsReturn(String absReturn) {
        this.absReturn = absReturn;
    }

    public String getPurPrice() {
        return purPrice;
    }

    public void setPurPrice(String purPrice) {
        this.purPrice = purPrice;
    }

    public String getClientBasicInfoIds() {
        return clientBasicInfoIds;
    }

    public void setClientBasicInfoIds(String clientBasicInfoIds) {
        this.clientBasicInfoIds = clientBasicInfoIds;
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public String getAMC() {
        return amc;
    }

    public void setAMC(String amc) {
        this.amc = amc;
    }

    /**
     * Reads the "AmcCode" key only; the "AMCCODE" key is returned by getAMCCODE.
     */
    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClientBasicInfoId() {
        return clientBasicInfoId;
    }

    public void setClientBasicInfoId(String clientBasicInfoId) {
        this.clientBasicInfoId = clientBasicInfoId;
    }

    /**
     * Returns the value of the "Inv_Name" key, not "InvName".
     */
    public String getInv_Name() {
        return invNameAlt;
    }

    public void setInv_Name(String invNameAlt) {
        this.invNameAlt = invNameAlt;
    }

    /**
     * Reads "SchemeCode"; the all-caps "SCHEMECODE" key is returned by getSCHEMECODE.
     */
    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getXIRR() {
        return xirr;
    }

    public void setXIRR(String xirr) {
        this.xirr = xirr;
    }

    public String getDefaultOpt() {
        return defaultOpt;
    }

    public void setDefaultOpt(String defaultOpt) {
        this.defaultOpt = defaultOpt;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getMININVT() {
        return minInvt;
    }

    public void setMININVT(String minInvt) {
        this.minInvt = minInvt;
    }

    public String getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(String additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getASSETCODE() {
        return assetCode;
    }

    public void setASSETCODE(String assetCode) {
        this.assetCode = assetCode;
    }

    public String getASSETTYPE() {
        return assetType;
    }

    public void setASSETTYPE(String assetType) {
        this.assetType = assetType;
    }

    public String getSCHEMECODE() {
        return schemeCodeUpper;
    }

    public void setSCHEMECODE(String schemeCodeUpper) {
        this.schemeCodeUpper = schemeCodeUpper;
    }

    public String getMutualFund() {
        return mutualFund;
    }

    public void setMutualFund(String mutualFund) {
        this.mutualFund = mutualFund;
    }

    public String getAMCCODE() {
        return amcCodeId;
    }

    public void setAMCCODE(String amcCodeId) {
        this.amcCodeId = amcCodeId;
    }

    public String getSIP() {
        return sip;
    }

    public void setSIP(String sip) {
        this.sip = sip;
    }

    public String getASSETTYPE1() {
        return assetType1;
    }

    public void setASSETTYPE1(String assetType1) {
        this.assetType1 = assetType1;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getCLASSCODE() {
        return classCode;
    }

    public void setCLASSCODE(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns text. Double.parseDouble on it throws NumberFormatException for non-numeric content
     * and NullPointerException when the key was absent, so callers need both checks before
     * comparing amounts.
     */
    public String getSIPMININVEST() {
        return sipMinInvest;
    }

    public void setSIPMININVEST(String sipMinInvest) {
        this.sipMinInvest = sipMinInvest;
    }

    public String getOneYearReturn() {
        return oneYearReturn;
    }

    public void setOneYearReturn(String oneYearReturn) {
        this.oneYearReturn = oneYearReturn;
    }

    public String getThreeYearReturn() {
        return threeYearReturn;
    }

    public void setThreeYearReturn(String threeYearReturn) {
        this.threeYearReturn = threeYearReturn;
    }

    public String getFiveYearReturn() {
        return fiveYearReturn;
    }

    public void setFiveYearReturn(String fiveYearReturn) {
        this.fiveYearReturn = fiveYearReturn;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing the result changes this
     * object and what toJson later writes.
     */
    public List<SchemeObjective> getSchemeObjective() {
        return schemeObjective;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show through here. Passing null makes getSchemeObjective return null.
     */
    public void setSchemeObjective(List<SchemeObjective> schemeObjective) {
        this.schemeObjective = schemeObjective;
    }

    /**
     * Like getSchemeObjective, this returns the live ManagerInfo list, so edits made through the
     * result change this object.
     */
    public List<ManagerInfo> getManagerInfo() {
        return managerInfo;
    }

    public void setManagerInfo(List<ManagerInfo> managerInfo) {
        this.managerInfo = managerInfo;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHoldingPerc() {
        return holdingPerc;
    }

    public void setHoldingPerc(String holdingPerc) {
        this.holdingPerc = holdingPerc;
    }

    public String getDividendOptionFlag() {
        return dividendOptionFlag;
    }

    public void setDividendOptionFlag(String dividendOptionFlag) {
        this.dividendOptionFlag = dividendOptionFlag;
    }

    /**
     * Each numbered SIP day getter returns only its own key, and no combined view exists. Code
     * needing all seven must call them one by one, or use getSIPDAYSALL.
     */
    public String getSIPDAYS1() {
        return sipDays1;
    }

    public void setSIPDAYS1(String sipDays1) {
        this.sipDays1 = sipDays1;
    }

    public String getSIPDAYS2() {
        return sipDays2;
    }

    public void setSIPDAYS2(String sipDays2) {
        this.sipDays2 = sipDays2;
    }

    public String getSIPDAYS3() {
        return sipDays3;
    }

    public void setSIPDAYS3(String sipDays3) {
        this.sipDays3 = sipDays3;
    }

    public String getSIPDAYS4() {
        return sipDays4;
    }

    public void setSIPDAYS4(String sipDays4) {
        this.sipDays4 = sipDays4;
    }

    public String getSIPDAYS5() {
        return sipDays5;
    }

    public void setSIPDAYS5(String sipDays5) {
        this.sipDays5 = sipDays5;
    }

    public String getSIPDAYS6() {
        return sipDays6;
    }

    public void setSIPDAYS6(String sipDays6) {
        this.sipDays6 = sipDays6;
    }

    public String getSIPDAYS7() {
        return sipDays7;
    }

    public void setSIPDAYS7(String sipDays7) {
        this.sipDays7 = sipDays7;
    }

    public String getSIPDAYSALL() {
        return sipDaysAll;
    }

    public void setSIPDAYSALL(String sipDaysAll) {
        this.sipDaysAll = sipDaysAll;
    }

    public String getSIPtransactionId() {
        return sipTransactionId;
    }

    public void setSIPtransactionId(String sipTransactionId) {
        this.sipTransactionId = sipTransactionId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSIPRegDate() {
        return sipRegDate;
    }

    public void setSIPRegDate(String sipRegDate) {
        this.sipRegDate = sipRegDate;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public String getPercHold() {
        return percHold;
    }

    public void setPercHold(String percHold) {
        this.percHold = percHold;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getHOLDPERCENTAGE() {
        return holdPercentage;
    }

    public void setHOLDPERCENTAGE(String holdPercentage) {
        this.holdPercentage = holdPercentage;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Returns the value of the "Trade_Date" key; the "TradeDate" key is returned by getTrade_Date.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTransactionNature() {
        return transactionNature;
    }

    public void setTransactionNature(String transactionNature) {
        this.transactionNature = transactionNature;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getCeaseDate() {
        return ceaseDate;
    }

    public void setCeaseDate(String ceaseDate) {
        this.ceaseDate = ceaseDate;
    }

    public String getBalanceUnit() {
        return balanceUnit;
    }

    public void setBalanceUnit(String balanceUnit) {
        this.balanceUnit = balanceUnit;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Returns tradeDateAlt, which is filled from the key "TradeDate" without an underscore.
     */
    public String getTrade_Date() {
        return tradeDateAlt;
    }

    public void setTrade_Date(String tradeDateAlt) {
        this.tradeDateAlt = tradeDateAlt;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    /**
     * Reads only the lowercase "clientbasicinfoid" key; getClientBasicInfoId reads the mixed-case
     * one.
     */
    public String getClientbasicinfoid() {
        return clientbasicinfoid;
    }

    public void setClientbasicinfoid(String clientbasicinfoid) {
        this.clientbasicinfoid = clientbasicinfoid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getARNNO() {
        return arnNo;
    }

    public void setARNNO(String arnNo) {
        this.arnNo = arnNo;
    }

    /**
     * Returns the raw Object Gson produced, which may be a String, Double, Boolean, map, list or
     * null depending on the JSON token.
     */
    public Object getEUIN() {
        return euin;
    }

    public void setEUIN(Object euin) {
        this.euin = euin;
    }

    public Object getHierarchylevel() {
        return hierarchylevel;
    }

    public void setHierarchylevel(Object hierarchylevel) {
        this.hierarchylevel = hierarchylevel;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public Object getIsregistered() {
        return isregistered;
    }

    /**
     * Accepts any Object, and toJson writes it according to its runtime type. A Boolean is written
     * as true, while the String "true" is written as a quoted string.
     */
    public void setIsregistered(Object isregistered) {
        this.isregistered = isregistered;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Object getParentARNUserId() {
        return parentARNUserId;
    }

    public void setParentARNUserId(Object parentARNUserId) {
        this.parentARNUserId = parentARNUserId;
    }

    public String getOPTICodeP() {
        return optiCodeP;
    }

    public void setOPTICodeP(String optiCodeP) {
        this.optiCodeP = optiCodeP;
    }

    public String getClientGroupId() {
        return clientGroupId;
    }

    public void setClientGroupId(String clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public String getUccCode() {
        return uccCode;
    }

    public void setUccCode(String uccCode) {
        this.uccCode = uccCode;
    }

    /**
     * Returns the whole "SIPDATES" value as one string; splitting it into separate dates is left
     * to the caller.
     */
    public String getSIPDATES() {
        return sipDates;
    }

    public void setSIPDATES(String sipDates) {
        this.sipDates = sipDates;
    }

    public String getSmssendername() {
        return smssendername;
    }

    public void setSmssendername(String smssendername) {
        this.smssendername = smssendername;
    }

    /**
     * Returns the flag's text. A null result means the key was absent from the payload, not that
     * it held a negative value.
     */
    public String getClientCanREDEEM() {
        return clientCanREDEEM;
    }

    public void setClientCanREDEEM(String clientCanREDEEM) {
        this.clientCanREDEEM = clientCanREDEEM;
    }

    public String getClientCanSWITCH() {
        return clientCanSWITCH;
    }

    /**
     * Takes the flag as text, so setClientCanSWITCH("true") and a parsed JSON true both end up as
     * "true". toJson writes it back as a quoted string rather than a boolean.
     */
    public void setClientCanSWITCH(String clientCanSWITCH) {
        this.clientCanSWITCH = clientCanSWITCH;
    }
}

/*
 * Holds one JSON record as a flat set of String fields that Gson fills by reflection, each field
 * bound to the JSON key named in its SerializedName annotation. The fields cover balances, dates,
 * scheme, stock, policy, fund and rental values. A parsed object gets only the fields whose keys
 * appear in its JSON, and every other field stays null. The accessors only read and write the
 * fields, with no parsing, checks or shared state, so callers must handle null and turn the text
 * into numbers or dates themselves.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binds by field, not through the accessors: it reads and writes the private fields directly.
 * Renaming a field or accessor therefore leaves the JSON key unchanged, while editing a
 * SerializedName value changes which key is matched.
 */
public class PortfolioPojo {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. In that case a new field added without it would be
     * skipped both when parsing and when writing. Every field here carries it with default flags,
     * so all of them are read and written.
     */
    @SerializedName("ClientBasicInfoId")
    @Expose
    private String clientBasicInfoId;
    /**
     * The date is kept as raw text with no format applied, so whatever string the JSON holds is
     * stored unchanged, and any date parsing happens outside this class.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * A JSON number under a String field is read as its text, so ClosingBalance: 1250.5 is stored
     * as "1250.5".
     */
    @SerializedName("ClosingBalance")
    @Expose
    private String closingBalance;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("CurrentBalance")
    @Expose
    private String currentBalance;
    @SerializedName("AnnualContribution")
    @Expose
    private String annualContribution;
    @SerializedName("MaturityDate")
    @Expose
    private String maturityDate;
    @SerializedName("MaturityAmount")
    @Expose
    private String maturityAmount;
    @SerializedName("StockName")
    @Expose
    private String stockName;
    @SerializedName("PurchaseUnits")
    @Expose
    private String purchaseUnits;
    @SerializedName("CurrentAmount")
    @Expose
    private String currentAmount;
    /**
     * The key is matched exactly and case-sensitively, so this field binds only when the JSON
     * spells the key "NotinalGainLoss"; any other spelling leaves the field null.
     */
    @SerializedName("NotinalGainLoss")
    @Expose
    private String notinalGainLoss;
    @SerializedName("ReturnAmount")
    @Expose
    private String returnAmount;
    @SerializedName("PurchaseAmount")
    @Expose
    private String purchaseAmount;
    @SerializedName("MonthlyInvestment")
    @Expose
    private String monthlyInvestment;
    /**
     * The field name starts in lower case while the key keeps the JSON form, as with lIType, nAV,
     * cAGR and aMC. Only the annotation decides the key, so these field names have no effect on
     * matching.
     */
    @SerializedName("GICompanyName")
    @Expose
    private String gICompanyName;
    @SerializedName("PolicyName")
    @Expose
    private String policyName;
    @SerializedName("SumAssured")
    @Expose
    private String sumAssured;
    @SerializedName("PolicyEndDate")
    @Expose
    private String policyEndDate;
    @SerializedName("PremiumAmount")
    @Expose
    private String premiumAmount;
    @SerializedName("LIType")
    @Expose
    private String lIType;
    @SerializedName("PremiumEndDate")
    @Expose
    private String premiumEndDate;
    /**
     * The field name and the key differ here. JSON "PremiumAmount_Total" lands in
     * premiumAmountTotal, and serialising writes it back under "PremiumAmount_Total", not under
     * the field name.
     */
    @SerializedName("PremiumAmount_Total")
    @Expose
    private String premiumAmountTotal;
    @SerializedName("RentalIncome")
    @Expose
    private String rentalIncome;
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("FolioNo")
    @Expose
    private String folioNo;
    @SerializedName("MutualFundType")
    @Expose
    private String mutualFundType;
    @SerializedName("NAV")
    @Expose
    private String nAV;
    /**
     * The count is held as text, so a caller needing a number must parse it.
     * Integer.parseInt("30") gives 30, but parseInt on a null field throws NumberFormatException.
     */
    @SerializedName("Days")
    @Expose
    private String days;
    @SerializedName("Dividend")
    @Expose
    private String dividend;
    @SerializedName("DividendPaid")
    @Expose
    private String dividendPaid;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("CAGR")
    @Expose
    private String cAGR;
    @SerializedName("AbsReturn")
    @Expose
    private String absReturn;
    @SerializedName("PurPrice")
    @Expose
    private String purPrice;
    /**
     * Codes stay as text, so a JSON string such as "0042" keeps its leading zeros, which a numeric
     * field would drop.
     */
    @SerializedName("AmcCode")
    @Expose
    private String amcCode;
    /**
     * "AMC" and "AmcCode" are distinct keys bound to separate fields, and nothing in the class
     * keeps them consistent.
     */
    @SerializedName("AMC")
    @Expose
    private String aMC;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;

    /**
     * Each getter returns the stored reference as is; a key that was absent from the JSON, or
     * present with a JSON null, yields null here.
     */
    public String getClientBasicInfoId() {
        return clientBasicInfoId;
    }

    /**
     * Setters accept any string, null included, and do no validation. A null set here is left out
     * when serialising unless the Gson instance is configured to serialise nulls.
     */
    public void setClientBasicInfoId(String clientBasicInfoId) {
        this.clientBasicInfoId = clientBasicInfoId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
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

    /**
     * The accessor name comes from capitalising the field's first letter, so gICompanyName gets
     * getGICompanyName, and the same pattern gives getLIType, getNAV, getCAGR and getAMC.
     */
    public String getGICompanyName() {
        return gICompanyName;
    }

    public void setGICompanyName(String gICompanyName) {
        this.gICompanyName = gICompanyName;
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
        return lIType;
    }

    public void setLIType(String lIType) {
        this.lIType = lIType;
    }

    public String getPremiumEndDate() {
        return premiumEndDate;
    }

    public void setPremiumEndDate(String premiumEndDate) {
        this.premiumEndDate = premiumEndDate;
    }

    /**
     * This returns the value parsed from "PremiumAmount_Total"; it is not computed from
     * premiumAmount or any other field.
     */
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
        return nAV;
    }

    public void setNAV(String nAV) {
        this.nAV = nAV;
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

    /**
     * The value is returned exactly as received. No rounding or percent conversion happens here,
     * so "12.5" and "12.50" stay different strings.
     */
    public String getCAGR() {
        return cAGR;
    }

    public void setCAGR(String cAGR) {
        this.cAGR = cAGR;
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

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAMC() {
        return aMC;
    }

    /**
     * Setting aMC here leaves amcCode unchanged, and the reverse holds for setAmcCode. A caller
     * updating one must update the other if both are expected to match.
     */
    public void setAMC(String aMC) {
        this.aMC = aMC;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * Changing a field after parsing affects only this object, and a later serialisation writes
     * the new value under "SchemeCode".
     */
    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

}

package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/**
 * Flat Gson reply of getIFSC (GET /api/IFSC/GetIFSCCodeFromBankNameAndBranchName), same keys as
 * IFSC_Response_Pojo.
 */
public class Get_IFSC_BankBranch_Pojo extends IFSC_Response_Pojo {
}

package com.drameren.kvcfin.kvcfinancial.distributor;

import com.drameren.kvcfin.kvcfinancial.Purchase_trnas_Webview;

/**
 * The page that the distributor's order screens (Transaction_Purchase_List_distributor, Transaction_SIP_distributor, both in moveToNewActivity) open with the String extra "url".
 * The same page as Purchase_trnas_Webview.
 */
public class Purchase_trans_Dist_webview extends Purchase_trnas_Webview {
}

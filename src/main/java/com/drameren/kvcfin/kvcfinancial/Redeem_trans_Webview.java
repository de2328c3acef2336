package com.drameren.kvcfin.kvcfinancial;

/**
 * The page that the redeem order screens (Transaction_Redeem, Transaction_redeem_by_scheme,
 * distributor/Transaction_Redeem_distributor) open with the String extra "url"; the same page as
 * Purchase_trnas_Webview.
 */
public class Redeem_trans_Webview extends Purchase_trnas_Webview {
}
